/*
 * Lists the managers of one live room and lets the user grant or revoke manager status per row.
 * The ids come from the launching bundle, and autoRefresh starts the first load through the same
 * refresh listener used by pull-to-refresh. A GET to ManageListApi replaces the whole list.
 * Tapping a row's tvStatus first changes the member's role in the IM group. Only if that succeeds
 * does it call the server: DELETE to revoke, POST to grant. When the server also succeeds, it
 * flips the manage flag on every row with that uid and broadcasts a custom group message.
 * mListData is shared by the loader and the click handler, which indexes it by adapter position.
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
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.ManageListApi;
import com.ixlevia.skqili.response.ManageBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.ManageAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

public class ManageIndexActivity extends MyActivity implements StatusAction {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ManageAdapter mAdapter;
    /**
     * List from the latest successful load; requestSetManage reads it by adapter position, so it
     * has to line up with the rows the adapter shows.
     */
    private List<ManageBean> mListData;
    /**
     * Room id sent to the server with every ManageListApi call.
     */
    private String mLiveId;
    /**
     * IM group id used both for role changes and for the broadcast message.
     */
    private String mGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_index;
    }

    @Override
    protected void initView() {
        refreshLayout=findViewById(R.id.refreshLayout);
        recyclerView=findViewById(R.id.recyclerView);
        mAdapter=new ManageAdapter();
        recyclerView.setAdapter(mAdapter);
        // Only tvStatus is registered as a clickable child, so the child-click listener fires for
        // that view alone.
        mAdapter.addChildClickViewIds(R.id.tvStatus);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClickListener(baseQuickAdapter,view,position));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshListener(refreshLayout));
    }

    @Override
    protected void initData() {
        // With no bundle the ids stay null and no load is started, so the screen stays empty.
        if (getBundle()==null){return;}
        mLiveId=getBundle().getString("live_id");
        mGroupId=getBundle().getString("group_id");
        // Triggers the refresh listener and so requestData, showing the refresh indicator during
        // the first load.
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        requestData();
    }

    /**
     * Loads the full list for mLiveId in one request, with no paging; each success replaces
     * mListData.
     */
    private void requestData() {
        EasyHttp.get(this)
                .api(new ManageListApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<List<ManageBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ManageBean>> data) {
                        mListData=data.getData();
                        // A null or empty result shows the empty hint instead of filling the
                        // adapter.
                        if (mListData==null||mListData.size()<=0){
                            showEmpty();
                        }else {
                            mAdapter.setList(mListData);
                        }
                        // The refresh indicator is stopped here and in onFail.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Keeps the base callback's failure handling before stopping the
                        // indicator.
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void onItemChildClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId()==R.id.tvStatus){
            requestSetManage(position);
        }
    }

    /**
     * Runs in a fixed order: IM role change, then server update, then local rows, then broadcast.
     * A failure at any step stops the later ones, so the list changes only after both remote calls
     * succeed. Example: tapping a row with manage 1 sets the IM role to member, sends DELETE, sets
     * matching rows to 2 and sends the message.
     */
    private void requestSetManage(int position) {
        ManageBean manageBean = mListData.get(position);
        // A manage value of 1 is treated as a current manager; any other value takes the grant
        // branch.
        if (manageBean.getManage()==1){
            //取消管理员 IM
            V2TIMManager.getGroupManager().setGroupMemberRole(mGroupId, manageBean.getUid().toString(), V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.e("取消管理员 error:"+code+";desc:"+desc);
                }

                @Override
                public void onSuccess() {
                    //取消管理员
                    new DeleteRequest(ManageIndexActivity.this)
                            .tag(this)
                            .api(new ManageListApi().setLive_id(mLiveId).setUid(manageBean.getUid().toString()))
                            .request(new HttpCallback<HttpData<String>>(ManageIndexActivity.this) {
                                @Override
                                public void onSucceed(HttpData<String> data) {
                                    // Every row with the same uid is updated, not just the tapped
                                    // one. The PAYLOAD_STATUS payload asks the adapter for a
                                    // partial rebind of that row.
                                    for (int i = 0; i < mListData.size(); i++) {
                                        if (mListData.get(i).getUid().equals(manageBean.getUid())){
                                            mListData.get(i).setManage(2);
                                            mAdapter.notifyItemChanged(i,ManageAdapter.PAYLOAD_STATUS);
                                        }
                                    }
                                    //IM
                                    sendSetManageMsg(manageBean.getUid().toString());
                                }
                            });
                }
            });

        }else {
            //设置为管理员 IM
            V2TIMManager.getGroupManager().setGroupMemberRole(mGroupId, manageBean.getUid().toString(), V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.e("设置管理员 error:"+code+";desc:"+desc);
                }

                @Override
                public void onSuccess() {
                    //设置为管理员
                    EasyHttp.post(ManageIndexActivity.this)
                            .api(new ManageListApi().setLive_id(mLiveId).setUid(manageBean.getUid().toString()))
                            .request(new HttpCallback<HttpData<List<ManageBean>>>(ManageIndexActivity.this) {
                                @Override
                                public void onSucceed(HttpData<List<ManageBean>> data) {
                                    // Same update as the revoke branch, setting matching rows to 1
                                    // and rebinding only their status views.
                                    for (int i = 0; i < mListData.size(); i++) {
                                        if (mListData.get(i).getUid().equals(manageBean.getUid())){
                                            mListData.get(i).setManage(1);
                                            mAdapter.notifyItemChanged(i,ManageAdapter.PAYLOAD_STATUS);
                                        }
                                    }
                                    //IM
                                    sendSetManageMsg(manageBean.getUid().toString());
                                }
                            });
                }
            });
        }
    }

    /**
     * Sends the same text for both grant and revoke: a fixed prefix followed by the uid, with no
     * new role. getBytes() with no argument encodes it in the platform default charset. The result
     * is only logged, so a failed send leaves the server and IM role changes in place.
     */
    private void sendSetManageMsg(String uid) {
        //设置管理员〆
        String message="设置管理员〆"+uid;
        byte[] bytes = message.getBytes();
        V2TIMManager.getInstance().sendGroupCustomMessage(bytes, mGroupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM sendSetManageMsg error:"+code+";desc:"+desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtils.e("TIM sendSetManageMsg success");
            }
        });
    }

    @Override
    public HintLayout getHintLayout() {
        // Looked up by id on every call rather than cached; it supplies the hint view for
        // StatusAction calls such as showEmpty.
        return findViewById(R.id.hintLayout);
    }
}
