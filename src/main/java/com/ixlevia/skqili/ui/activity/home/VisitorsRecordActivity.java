/*
 * Shows a paged list of visitor records with pull-to-refresh and load-more, where tapping a row
 * opens that visitor's personal data screen and the row's follow button toggles following. Both
 * refresh and load-more go through requestData, which pages through VisitorApi 20 records at a
 * time and keeps the next page to ask for in currentPage. A refresh replaces the adapter's list
 * and a later page is appended to it. A successful follow or unfollow starts a new refresh, so the
 * button state is read back from the server.
 */
package com.ixlevia.skqili.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AttentionApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.VisitorApi;
import com.ixlevia.skqili.response.FansBean;
import com.ixlevia.skqili.ui.activity.home.adapter.VisitorsRecordAdapter;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

public class VisitorsRecordActivity extends MyActivity implements StatusAction {

    /**
     * Next page to request. A refresh resets it to 1, and after each successful response that is
     * not the last page it becomes the server's reported page plus one.
     */
    private Integer currentPage = 1;
    private SmartRefreshLayout mSlRefresh;
    private RecyclerView mRvList;
    /**
     * 适配器
     */
    private VisitorsRecordAdapter mAdapter;
    /**
     * Holds only the records of the most recent response; the accumulated list lives in the
     * adapter.
     */
    private List<FansBean.DataDTO> mListData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitors_record;
    }

    @Override
    protected void initView() {
        mSlRefresh = findViewById(R.id.sl_refresh);
        mRvList = findViewById(R.id.rv_list);
        mSlRefresh.setOnRefreshListener(this::onRefreshListener);
        mSlRefresh.setOnLoadMoreListener(this::onLoadMoreListener);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VisitorsRecordAdapter();
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClickListener);
        // Child clicks are delivered only for views registered here, so the follow button needs
        // this before its listener below can fire.
        mAdapter.addChildClickViewIds(R.id.tv_follow);
        mAdapter.setOnItemChildClickListener(this::onItemChildClickListener);
    }

    private void onItemClickListener(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The clicked record's uid is passed as a string under the "UID" key.
        FansBean.DataDTO item = (FansBean.DataDTO) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("UID", String.valueOf(item.getUid()));
        ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
    }

    private void onItemChildClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_follow:
                //关注
                updateAttention(baseQuickAdapter.getData(),position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Fires the refresh listener set in initView, so the first load takes the same page-1 path
        // as a pull-down.
        mSlRefresh.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so requestData replaces the list rather than
        // appending to it.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // currentPage already points past the last loaded page because requestData's success
        // handler advanced it.
        requestData();
    }

    private void updateAttention(List<FansBean.DataDTO> list,int position) {
        Integer is_attention = list.get(position).getIsAttention();
        Integer uid = list.get(position).getUid();
        // A stored value of 0 means not followed and leads to a follow post; any other value leads
        // to an unfollow sent as a delete on the same API.
        int status = is_attention == 0 ? 1 : 0;
        if (status == 1) {// 关注
            EasyHttp.post(this)
                    .api(new AttentionApi().setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        // After a successful follow, reloading from page 1 makes the button
                        // reflect the server's new state instead of patching the row locally.
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            //重新刷新list列表
                            mSlRefresh.autoRefresh();
                        }
                    });
        } else {
            // 取消关注
            new DeleteRequest(this)
                    .tag(this)
                    .api(new AttentionApi().setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            super.onSucceed(data);
                            //重新刷新list列表
                            mSlRefresh.autoRefresh();
                        }
                    });
        }
    }
    private void requestData() {
        EasyHttp.get(this)
                .api(new VisitorApi()
                        .setPage(currentPage)
                        .setPar_page(20))
                .request(new HttpCallback<HttpData<FansBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FansBean> data) {
                        FansBean fansBean = data.getData();
                        // The server's page number decides below whether to replace or append.
                        // Example with 3 total pages: page 1 returns and currentPage becomes 2;
                        // load-more fetches 2 and it becomes 3; 3 is not below 3, so load-more is
                        // closed with no more data.
                        currentPage = fansBean.getMeta().getPagination().getCurrentPage();
                        mListData = data.getData().getData();
                        if (currentPage == 1) {
                            mSlRefresh.finishRefresh();
                            mAdapter.setList(mListData);
                        } else {
                            mSlRefresh.finishLoadMore();
                            mAdapter.addData(mListData);
                        }
                        if (currentPage < fansBean.getMeta().getPagination().getTotalPages()) {
                            currentPage = currentPage+1;
                        } else {
                            mSlRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // currentPage is still 1 only while a refresh is pending, so this picks
                        // which spinner to stop.
                        if (currentPage == 1) {
                            mSlRefresh.finishRefresh();
                        } else {
                            mSlRefresh.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies the hint view that StatusAction uses for its status displays.
        return findViewById(R.id.hint_layout);
    }
}
