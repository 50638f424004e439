/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
