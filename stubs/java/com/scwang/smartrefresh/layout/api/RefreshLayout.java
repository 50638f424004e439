/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What the listeners receive: the layout that started the refresh or load. */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load and closes load-more until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Starts a refresh (state Refreshing, listener called) unless one is running; false if not started. */
    boolean autoRefresh();

    RefreshState getState();
}
