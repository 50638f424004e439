/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A back arrow and a title. */
public class TitleBarLayout extends LinearLayout {

    private final TextView mLeft;
    private final TextView mTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mLeft = new TextView(context);
        mLeft.setText("‹");
        mLeft.setTextSize(22);
        mLeft.setPadding(0, 0, pad, 0);
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        addView(mLeft);
        addView(mTitle);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    /**
     * This setTitle takes only the text, unlike TUIKit's, which also takes where the title goes
     * (left, middle or right).
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
