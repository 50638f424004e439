/*
 * Shows a refreshable, pageable list through a FavoriteAdapter, filled locally with placeholder
 * entries instead of data from a request. initView wires the pull-to-refresh and load-more
 * callbacks and attaches the adapter. initData then creates the backing list and triggers
 * autoRefresh, which runs the refresh callback. Both callbacks wait 500 ms, rebuild the shared
 * list with ten empty strings, hand it to the adapter and stop their own indicator.
 */
package com.ixlevia.skqili.ui.activity.me;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.ui.activity.me.adapter.FavoriteAdapter;

import java.util.ArrayList;

public class BrowsingHistoryActivity extends MyActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in initData, not where it is declared; both callbacks use it, so it must exist
     * before autoRefresh runs them.
     */
    private ArrayList<Object> mListData;
    private FavoriteAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);
        mAdapter = new FavoriteAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mListData = new ArrayList<>();

        // autoRefresh shows the header and invokes onRefreshListener, so the first ten rows appear
        // about 500 ms after the screen opens.
        refreshLayout.autoRefresh();

    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            mListData.clear();
            for(int i = 0;i < 10;i++) {
                mListData.add("");
            }
            mAdapter.setList(mListData);
            // The indicator must be stopped explicitly, or the header keeps spinning after the
            // list is set.
            refreshLayout.finishRefresh();
        },500);
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            mListData.clear();
            for(int i = 0;i < 10;i++) {
                mListData.add("");
            }
            mAdapter.setList(mListData);
            refreshLayout.finishLoadMore();
        },500);
    }
}
