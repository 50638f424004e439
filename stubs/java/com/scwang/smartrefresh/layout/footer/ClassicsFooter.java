/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Text footer: 上拉加载更多 / 释放立即加载 / 加载中 / 没有更多数据了. */
public class ClassicsFooter extends TextView implements RefreshFooter {

    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        update();
    }

    /** This footer is text only and draws no arrow or progress icon, so there is nothing to size. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState state) {
        mState = state;
        update();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        update();
    }

    private void update() {
        setText(mNoMoreData ? "没有更多数据了" : mState == RefreshState.Loading ? "加载中"
                : mState == RefreshState.ReleaseToLoad ? "释放立即加载" : "上拉加载更多");
    }
}
