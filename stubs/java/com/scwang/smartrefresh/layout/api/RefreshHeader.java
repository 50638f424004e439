/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState state);
}
