/*
 * For regexType mobile, the field switches to phone input and adds itself as an input filter after
 * any existing ones; each edit is then checked by building the text it would produce and matching
 * it against the pattern. Any other regexType leaves the field unfiltered and mPattern null.
 */
package com.ixlevia.frame.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixlevia.skqili.R;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * An edit text that refuses typing that would break its pattern; app:regexType="mobile" allows a mainland
 * mobile number (1 then up to 10 digits).
 */
public final class RegexEditText extends AppCompatEditText implements InputFilter {

    /**
     * Compared with the integer read from app:regexType; when the attribute is absent the read
     * gives 0 and no filter is added.
     */
    private static final int TYPE_MOBILE = 1;

    private Pattern mPattern;

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        if (array.getInt(R.styleable.RegexEditText_regexType, 0) == TYPE_MOBILE) {
            // The whole text must be a 1 followed by at most 10 digits, so at most 11 characters.
            mPattern = Pattern.compile("1\\d{0,10}");
            setInputType(InputType.TYPE_CLASS_PHONE);
            // Copies the existing filters, such as a maxLength from XML, and appends this one, so
            // all of them keep applying.
            InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
            filters[filters.length - 1] = this;
            setFilters(filters);
        }
        array.recycle();
    }

    /** Lets deletions through; refuses input whose result does not match. */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty replacement is a deletion, which is allowed even when the remaining text would
        // not match, such as deleting the leading 1.
        if (start == end) {
            return null;
        }
        // The would-be text is the kept prefix, then the inserted source, then the kept suffix;
        // e.g. dest "138" with dstart=dend=3 and source "5" gives "1385", which matches.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Returning an empty string drops the whole insertion and null accepts it unchanged, so a
        // paste that would break the pattern is refused entirely rather than trimmed.
        return mPattern.matcher(result).matches() ? null : "";
    }
}
