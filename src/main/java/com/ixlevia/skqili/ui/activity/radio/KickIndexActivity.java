/*
 * Lists the users of one live room (BanBean rows) and removes one through a DELETE KickApi request
 * when its status view is tapped. initData reads the ids from the bundle and calls autoRefresh.
 * That fires onRefreshListener, and requestData then fills the adapter or shows the empty hint in
 * the HintLayout returned by getHintLayout. mListData is shared between the loading and the
 * kicking code.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.KickApi;
import com.ixlevia.skqili.response.BanBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.BanAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

public class KickIndexActivity extends MyActivity  implements StatusAction {



    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BanAdapter mAdapter;

    private List<BanBean> mListData;
    private String mLiveId;
    private String mGroupId;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_kick_index;
    }

    @Override
    protected void initView() {

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        mAdapter = new BanAdapter();
        recyclerView.setAdapter(mAdapter);
        // Only taps on tvStatus inside a row reach the child-click listener.
        mAdapter.addChildClickViewIds(R.id.tvStatus);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClickListener(adapter,view,position));

        refreshLayout.setOnRefreshListener(layout -> onRefreshListener(layout));

    }

    private void onItemChildClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position){
        // The view id is checked again because the listener receives the tapped child view.
        if (view.getId() == R.id.tvStatus){
            requestKickApi(position);
        }
    }

    private void requestKickApi(int position){

        // The row is found again by its bean when the response arrives, as other removals may have
        // moved it since the click.
        BanBean banBean = mListData.get(position);
        new DeleteRequest(this)
                .tag(this)
                .api(new KickApi().setLive_id(mLiveId).setUid(banBean.getUid().toString()))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {

                        mListData.remove(banBean);
                        // The adapter holds a copy of the list (setList): the row goes from it too,
                        // and the rows after it are rebound so their positions line up again.
                        mAdapter.remove(banBean);
                    }
                });
    }



    @Override
    protected void initData() {

        // Without a launch bundle no ids are set and no refresh is started.
        if (getBundle() == null) {
            return;
        }
        mLiveId = getBundle().getString("live_id");
        mGroupId = getBundle().getString("group_id");
        // autoRefresh shows the refresh header and calls the refresh listener, which performs the
        // first load.
        refreshLayout.autoRefresh();

    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        requestData();
    }

    private void requestData(){
        EasyHttp.get(this).api(new KickApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<List<BanBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BanBean>> data) {
                        mListData = data.getData();
                        // A null or empty result only shows the empty hint. Rows already in the
                        // adapter from an earlier load are not cleared.
                        if (mListData != null && mListData.size() > 0) {
                            mAdapter.setList(mListData);
                        }else {
                            showEmpty();
                        }
                        // The refresh is finished in both onSucceed and onFail, so the header
                        // stops spinning whatever the outcome.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        // The hint view is looked up by id on each call rather than cached.
        return findViewById(R.id.hintLayout);
    }
}
