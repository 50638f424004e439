/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
