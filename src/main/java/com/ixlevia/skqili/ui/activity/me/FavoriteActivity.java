/*
 * Shows a refreshable list in a RecyclerView fed from mListData. Both pull-to-refresh and
 * load-more wait 500 ms, then refill the list with ten empty strings, pass it to FavoriteAdapter
 * and end the matching loading state. initData starts the first refresh automatically.
 */
package com.ixlevia.skqili.ui.activity.me;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.ui.activity.me.adapter.FavoriteAdapter;

import java.util.ArrayList;

public class FavoriteActivity extends MyActivity{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FavoriteAdapter mAdapter;
    private ArrayList<Object> mListData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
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
        // autoRefresh fires onRefreshListener, so mListData must be created before this call.
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        postDelayed(()->{
            mListData.clear();
            for (int i = 0; i < 10; i++) {
                mListData.add("");
            }
            mAdapter.setList(mListData);
            refreshLayout.finishRefresh();
        }, 500);
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        postDelayed(()->{
            // Load-more also clears first, so the list stays at ten rows instead of growing.
            mListData.clear();
            for (int i = 0; i < 10; i++) {
                mListData.add("");
            }
            mAdapter.setList(mListData);
            refreshLayout.finishLoadMore();
        }, 500);
    }
}
