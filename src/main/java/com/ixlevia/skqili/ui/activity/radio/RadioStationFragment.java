/*
 * Paged two-column grid of radio stations for one type, sent as the type query. Refresh resets
 * currentPage to 1, and load-more reuses it. Each success sets currentPage from the page the
 * server returned. Page 1 replaces the list and any later page is appended. currentPage then moves
 * forward while pages remain, or load-more is closed. Tapping a card opens RadioStationActivity as
 * a non-anchor with the room's ids.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.frame.other.GridSpaceDecoration;
import com.ixlevia.skqili.request.RadioStationApi;
import com.ixlevia.skqili.response.RadioStationListBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.radio.adapter.RadioStationAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

public class RadioStationFragment extends MyFragment<HomeActivity> implements StatusAction {

    /**
     * Type values a caller passes to the constructor; the value is forwarded as the request type.
     */
    public static final String RECOMMEND = "1";
    public static final String FOLLOW = "2";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RadioStationAdapter mAdapter;
    private List<RadioStationListBean.DataDTO> mListData;
    /**
     * Next page to request: reset to 1 on refresh, set from each response and then advanced by one
     * while pages remain.
     */
    private Integer currentPage = 1;
    private String mType;

    /**
     * No-arg constructor for the system to recreate the fragment; its arguments keep the type.
     */
    public RadioStationFragment() {

    }

    /**
     * Stores the type in the arguments so a fragment recreated through the no-arg constructor can
     * still read it in initView.
     */
    public RadioStationFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio_station;
    }

    @Override
    protected void initView() {
        // Assumes arguments were set; a fragment built without them would throw here.
        mType = getArguments().getString("type");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new RadioStationAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpaceDecoration(15));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from the adapter data rather than mListData, which holds only the last
                // loaded page.
                bundle.putString("live_id", mAdapter.getData().get(position).getId().toString());
                bundle.putString("group_id", mAdapter.getData().get(position).getGroupId());
                bundle.putString("room_id", mAdapter.getData().get(position).getRoomId());
                bundle.putString("push_id", mAdapter.getData().get(position).getPushId());
                bundle.putBoolean("is_anchor", false);
                ActivityUtils.startActivity(bundle, RadioStationActivity.class);
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshListener(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreListener(refreshLayout));
    }

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Starting from 1 makes the response take the page-1 branch and replace the list.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // Requests currentPage, which the previous success already advanced to the next page.
        requestData();
    }

    private void requestData() {
        EasyHttp.get(this)
                .api(new RadioStationApi().setType(mType).setPage(currentPage))
                .request(new HttpCallback<HttpData<RadioStationListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RadioStationListBean> data) {
                        RadioStationListBean bean = data.getData();
                        // The branch below follows the page the server reports, not the one
                        // requested.
                        currentPage = bean.getMeta().getPagination().getCurrentPage();
                        mListData = bean.getData();
                        // Example with three pages: refresh gets page 1, replaces the list and
                        // moves to 2; two load-mores append pages 2 and 3. At page 3, 3 < 3 is
                        // false, so no-more-data is set and currentPage stays 3.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            if (mListData == null || mListData.size() <= 0) {
                                showEmpty();
                            } else {
                                mAdapter.setList(mListData);
                                showComplete();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            mAdapter.addData(mListData);
                        }
                        if (currentPage < bean.getMeta().getPagination().getTotalPages()) {
                            ++currentPage;
                        } else {
                            // Also runs right after a refresh when there is only one page, so
                            // load-more is closed at once.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // currentPage is unchanged on failure, so it shows which indicator is
                        // running, and a retry asks for the same page.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }
}
