/*
 * Shows a refreshable reminder list whose rows are ten empty strings. After a 500 ms delay, each
 * refresh or load-more clears mListData, adds ten entries, hands the list to the adapter and ends
 * its animation. initData creates the list before calling autoRefresh.
 */
package com.ixlevia.skqili.ui.activity.message;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.ui.activity.message.adapter.MessageRemindAdapter;

import java.util.ArrayList;

public class MessageRemindActivity extends MyActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MessageRemindAdapter mAdapter;
    /**
     * Created in initData; both handlers clear it, so it must exist before the first refresh runs.
     */
    private ArrayList<Object> mListData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_remind;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);


        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);


        mAdapter = new MessageRemindAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Waits 500 ms before filling the list and ending the refresh.
        postDelayed(() -> {
            mListData.clear();
            for (int i = 0; i < 10; i++) {
                mListData.add("");
            }
            mAdapter.setList(mListData);
            refreshLayout.finishRefresh();
        }, 500);
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Load-more also clears rather than appends, so the list always ends with ten rows.
            mListData.clear();
            for (int i = 0; i < 10; i++) {
                mListData.add("");
            }
            mAdapter.setList(mListData);
            refreshLayout.finishLoadMore();
        }, 500);
    }

    @Override
    protected void initData() {
        mListData = new ArrayList<>();

        // Triggers onRefreshListener for the first fill.
        refreshLayout.autoRefresh();
    }
}
