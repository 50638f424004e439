/*
 * Shows a paged list of either the user's fans (type 1) or the users they follow (any other type),
 * chosen by the "type" bundle int. It supports pull-to-refresh and load-more. initData sets the
 * title and adapter, then calls autoRefresh, which resets currentPage to 1 and runs requestData.
 * requestData picks the API by mType, fetches 20 rows per page, and uses the server's pagination
 * to decide whether to replace or append rows and whether more pages remain. Tapping the follow
 * button follows or unfollows through AttentionApi, then reloads the list from page 1.
 */
package com.ixlevia.skqili.ui.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AttentionApi;
import com.ixlevia.skqili.request.AttentionListApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.FansListApi;
import com.ixlevia.skqili.response.FansBean;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.message.adapter.FansAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

/**
 * 粉丝&关注
 */
public class FansActivity extends MyActivity implements StatusAction {
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private FansAdapter mAdapter;
    /**
     * Stays 0 when there is no bundle; requestData then loads the follow list, and updateAttention
     * does nothing.
     */
    private int mType;
    private List<FansBean.DataDTO> mListData;
    /**
     * Page number to request next. After each non-empty page it becomes the server's page number,
     * plus one when more pages remain.
     */
    private Integer currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // The listeners are registered here, but the first refresh only starts in initData, after
        // the adapter exists.
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);
    }

    private void onItemClickListener(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // The adapter is untyped here, so the row is cast back to the list's element type.
        FansBean.DataDTO dataDTO = (FansBean.DataDTO) baseQuickAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("UID", String.valueOf(dataDTO.getUid()));
        ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the rows instead of appending them.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // Uses the currentPage that the last successful response already advanced.
        requestData();
    }


    @Override
    protected void initData() {
        if (getBundle() != null) {
            // Defaults to the fans list when the bundle has no "type".
            mType = getBundle().getInt("type", 1);
            if (mType == 1) {
                titleBar.setTitle(getString(R.string.粉丝));
            } else {
                titleBar.setTitle(getString(R.string.关注));
            }
        }

        mAdapter = new FansAdapter(mType);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClickListener(baseQuickAdapter, view, position));
        // Only views registered here reach the child-click listener.
        mAdapter.addChildClickViewIds(R.id.tv_follow);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            onItemChildClickListener(baseQuickAdapter, view, position);
        });


        // Triggers onRefreshListener, which starts the first page request.
        refreshLayout.autoRefresh();
    }

    private void onItemChildClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_follow:
                List<FansBean.DataDTO> list = baseQuickAdapter.getData();
                updateAttention(list, position);
                break;
        }
    }

    private void updateAttention(List<FansBean.DataDTO> list, int position) {
        Integer isFriend = list.get(position).getIsFriend();
        Integer uid = list.get(position).getUid();
        // On the fans list, a row with isFriend 0 is followed with a POST, and any other row is
        // unfollowed. On the follow list (type 2), every tap unfollows. Each success reloads from
        // page 1.
        if (mType == 1) {//粉丝
            if (isFriend == 0) {//未关注选项
                EasyHttp.post(this)
                        .api(new AttentionApi().setUid(uid))

                        .request(new HttpCallback<HttpData<String>>(this) {
                            @Override
                            public void onSucceed(HttpData<String> data) {
                                refreshLayout.autoRefresh();
                            }

                        });
            } else {
                // Sends the same AttentionApi through DeleteRequest to undo the follow.
                new DeleteRequest(this)
                        .tag(this)
                        .api(new AttentionApi().setUid(uid))
                        .request(new HttpCallback<HttpData<String>>(this) {
                            @Override
                            public void onSucceed(HttpData<String> data) {
                                super.onSucceed(data);
                                refreshLayout.autoRefresh();
                            }


                        });
            }
        }
        if (mType == 2) {//关注
            new DeleteRequest(this)
                    .tag(this)
                    .api(new AttentionApi().setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            super.onSucceed(data);
                            refreshLayout.autoRefresh();
                        }


                    });
        }
    }

    private void requestData() {
        IRequestApi api;
        if (mType == 1) {//粉丝
            // Both lists fetch 20 rows per page.
            api = new FansListApi().setPage(currentPage).setPar_page(20);
        } else {//关注
            api = new AttentionListApi().setPage(currentPage).setPar_page(20);
        }
        EasyHttp.get(this)
                .api(api)

                .request(new HttpCallback<HttpData<FansBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FansBean> data) {
                        FansBean fansBean = data.getData();
                        // The server's page number, not the local one, decides below whether this
                        // was a refresh or a load-more.
                        currentPage = fansBean.getMeta().getPagination().getCurrentPage();
                        mListData = data.getData().getData();
                        // An empty first page clears the rows and ends the refresh, then shows
                        // the empty state. An empty later page ends the load-more and keeps the
                        // rows.
                        if (mListData.isEmpty()) {
                            if (currentPage == 1) {
                                mAdapter.setList(mListData);
                                refreshLayout.finishRefresh();
                                showEmpty();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (currentPage == 1) {
                                refreshLayout.finishRefresh();
                                mAdapter.setList(mListData);
                            } else {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(mListData);
                            }
                            // With 3 total pages: page 1 replaces the rows and moves currentPage
                            // to 2, page 2 appends and moves it to 3, and page 3 appends and marks
                            // no more data.
                            if (currentPage < fansBean.getMeta().getPagination().getTotalPages()) {
                                currentPage++;
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Ends whichever animation currentPage implies. The page is not advanced,
                        // so the next load-more retries the same page.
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
        // StatusAction uses this layout for showEmpty.
        return findViewById(R.id.hint_layout);
    }
}
