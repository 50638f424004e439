/* Stand-in for TitleBar (com.hjq.bar): a small working replacement, see README "stubs". */
package com.hjq.bar;

import android.view.View;

/** Clicks on the three parts of a {@link TitleBar}. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
