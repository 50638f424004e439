/*
 * Lists the members banned in a live session and lets the user lift a ban. initData reads
 * "live_id" and "group_id" and triggers autoRefresh, which calls onRefreshListener and then
 * requestData to GET the list. Tapping a row's tvStatus first clears the member's mute in the IM
 * group and only then deletes the ban record on the server. After that it refreshes again. liveId
 * and groupId are shared by every request and stay null when the screen is opened without extras.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.BanApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.response.BanBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.BanAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

public class BanIndexActivity extends MyActivity implements StatusAction {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BanAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ban_index;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);


        // The adapter is created empty; rows arrive only through requestData.
        mAdapter = new BanAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.tvStatus);
        mAdapter.setOnItemChildClickListener(this::onItemChildClickListener);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
    }

    /**
     * Only the tvStatus child view is registered for clicks, so the position always refers to a
     * BanBean row.
     */
    private void onItemChildClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tvStatus) {
            BanBean bean = (BanBean) baseQuickAdapter.getData().get(position);
            requestBanApi(bean);
        }
    }

    private void requestBanApi(BanBean bean) {
        // A mute duration of 0 lifts the mute for this uid in the IM group. groupId comes from
        // initData.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, bean.getUid().toString(), 0, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // On an IM error the server call is skipped, so the ban record and the row both
                // stay unchanged.
                LogUtils.e("muteGroupMember error:" + code + ";desc:" + desc);
            }

            @Override
            public void onSuccess() {
                // The server record is deleted only after the IM side has succeeded, so the server
                // never loses a ban that is still active in the group.
                BanApi banApi = new BanApi();
                banApi.setLive_id(liveId);
                banApi.setUid(bean.getUid().toString());

                new DeleteRequest(BanIndexActivity.this)
                        .tag(this)
                        .api(banApi)
                        .request(new HttpCallback<HttpData<String>>(BanIndexActivity.this) {
                            @Override
                            public void onSucceed(HttpData<String> result) {
                                super.onSucceed(result);
                                // autoRefresh re-enters onRefreshListener, so the list is fetched
                                // again without the unbanned member.
                                refreshLayout.autoRefresh();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });
            }
        });
    }

    /**
     * Both ids are set in initData and read by requestData and requestBanApi.
     */
    private String liveId;
    private String groupId;

    @Override
    protected void initData() {
        if (getBundle() == null) return;
        liveId = getBundle().getString("live_id");
        groupId = getBundle().getString("group_id");

        // autoRefresh puts the layout into the Refreshing state before requestData runs. The
        // non-empty branch below depends on that state.
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        requestData();
    }

    private void requestData() {
        EasyHttp.get(BanIndexActivity.this).api(new BanApi().setLive_id(liveId))
                .request(new HttpCallback<HttpData<List<BanBean>>>(BanIndexActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<BanBean>> result) {
                        List<BanBean> list = result.getData();
                        // An empty list clears the rows and ends the refresh, then shows the
                        // empty state.
                        if (list.isEmpty()) {
                            mAdapter.setNewInstance(list);
                            refreshLayout.finishRefresh();
                            showEmpty();
                            return;
                        }

                        // A non-empty result is applied only while the layout is still Refreshing.
                        // A response that arrives in any other state leaves the current rows
                        // untouched.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            mAdapter.setNewInstance(list);
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Looked up on every call. showEmpty uses it to display the empty state.
     */
    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hintLayout);
    }
}
