/* Stand-in for Android-PickerView (com.bigkoo.pickerview): a small working replacement, see README "stubs". */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** A dialog with one wheel of options (their toString) and 确定/取消; 确定 reports the picked index. */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final NumberPicker mPicker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
        mPicker = new NumberPicker(context);
        mPicker.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        mPicker.setMinValue(0);
        mPicker.setMaxValue(names.length - 1);
        mPicker.setDisplayedValues(names);
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setView(mPicker)
                .setPositiveButton("确定", (dialog, which) -> mListener.onOptionsSelect(mPicker.getValue(), 0, 0, mPicker))
                .setNegativeButton("取消", null)
                .show();
    }
}
