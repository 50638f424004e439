/* Stand-in for Android-PickerView (com.bigkoo.pickerview): a small working replacement, see README "stubs". */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with wheels for the shown fields (year 1900-2100, month, day, hour, minute, second),
 * starting at now, and 确定/取消; 确定 reports the picked Date (hidden fields keep now's value).
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final LinearLayout mLayout;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
        mLayout = new LinearLayout(context);
        mLayout.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            String label = LABELS[i];
            picker.setFormatter(value -> value + label);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            picker.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            mPickers[i] = picker;
            mLayout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        NumberPicker.OnValueChangeListener days = (picker, oldValue, newValue) -> updateDays();
        mPickers[0].setOnValueChangedListener(days);
        mPickers[1].setOnValueChangedListener(days);
        updateDays();
    }

    /** Keeps the day wheel within the picked month's length. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        mPickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        // A plain AlertDialog of NumberPickers, unlike the library, which draws its own wheel
        // views and by default shows them at the screen bottom; no cancel callback, title or
        // colour can be set here.
        new AlertDialog.Builder(mContext)
                .setView(mLayout)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar date = Calendar.getInstance();
                    date.clear();
                    date.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue(),
                            mPickers[3].getValue(), mPickers[4].getValue(), mPickers[5].getValue());
                    mListener.onTimeSelect(date.getTime(), mLayout);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
