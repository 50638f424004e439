/* Stand-in for Android-PickerView (com.bigkoo.pickerview): a small working replacement, see README "stubs". */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the picker's content view. */
    void onTimeSelect(Date date, View v);
}
