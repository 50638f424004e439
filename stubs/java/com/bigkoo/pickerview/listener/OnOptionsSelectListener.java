/* Stand-in for Android-PickerView (com.bigkoo.pickerview): a small working replacement, see README "stubs". */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** Indexes of the picked items in the first, second and third column (0 for absent columns); v is the picker's content view. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
