/*
 * Shows one paged, pull-to-refresh list for a live id inside AudiencePopupActivity, chosen by the
 * type argument. The DAY, WEEKEND and MONTH types share ConsumeAdapter and ConsumeApi, FANS_CLUB
 * uses FansClubAdapter with FansClubApi, and ONLINE_USER uses AudienceAdapter with LiveVisitorApi.
 * initView reads the live id and type and installs the matching adapter, and initData then runs a
 * refresh; every refresh or load-more goes through requestData. All three requests share
 * currentPage: refresh resets it to 1, and each success handler sets it from the server's
 * pagination and advances it for the next load-more. Tapping a row opens UserInfoPopupActivity for
 * that user.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.ConsumeApi;
import com.ixlevia.skqili.request.FansClubApi;
import com.ixlevia.skqili.request.LiveVisitorApi;
import com.ixlevia.skqili.response.AudienceListBean;
import com.ixlevia.skqili.response.ConsumeBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.AudienceAdapter;
import com.ixlevia.skqili.ui.activity.radio.adapter.ConsumeAdapter;
import com.ixlevia.skqili.ui.activity.radio.adapter.FansClubAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

/**
 * @description 观众列表
 */

public class AudienceFragment extends MyFragment<AudiencePopupActivity> implements StatusAction {
    private        SmartRefreshLayout    refreshLayout;
    private        RecyclerView          recyclerView;
    private        ConsumeAdapter        consumeAdapter;
    private        FansClubAdapter       fansClubAdapter;
    private        AudienceAdapter       audienceAdapter;
    private        HintLayout            hintLayout;
    /**
     * Page to request next. While more pages remain, the success handlers keep it one ahead of the
     * last page loaded.
     */
    private        Integer               currentPage = 1;
    private        String                mLiveId;
    private        String                mType;
    /**
     * The DAY, WEEKEND and MONTH values are also sent to ConsumeApi as its type, so one adapter
     * and one request serve all three.
     */
    public static final String           DAY = "1";//日
    public static final String           WEEKEND = "2";//周
    public static final String           MONTH = "3";//月
    public static final String           FANS_CLUB = "4";//粉丝团
    public static final String           ONLINE_USER = "5";//在线用户
    /**
     * Each of these holds only the latest page its request returned; the adapter keeps the
     * accumulated rows.
     */
    private List<ConsumeBean.DataDTO> consumeListData;
    private List<AudienceListBean.DataDTO> fansClubListData;
    private List<AudienceListBean.DataDTO> audienceListData;

    /** The system makes the fragment anew with this constructor; its arguments keep live id and type. */
    public AudienceFragment() { }
    /**
     * The live id goes into every request and into the user popup. The type selects the adapter
     * and endpoint for the fragment's lifetime. Both are kept in the arguments.
     */
    public AudienceFragment(String liveId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() { return R.layout.fragment_audience; }

    @Override
    protected void initView() {
        mLiveId = getArguments().getString("live_id");
        mType = getArguments().getString("type");
        hintLayout = findViewById(R.id.hintLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Both listeners go through requestData; only the refresh path resets the page first.
        refreshLayout.setOnRefreshListener(this :: onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);
        // A type that matches no case leaves the list without an adapter, and requestData then
        // sends nothing.
        switch (mType) {
            case DAY:
            case WEEKEND:
            case MONTH:
                consumeAdapter = new ConsumeAdapter();
                recyclerView.setAdapter(consumeAdapter);
                // Each adapter routes taps to the same handler, which tells them apart by adapter
                // class.
                consumeAdapter.setOnItemClickListener(this :: onItemClickListener);
                break;
            case FANS_CLUB:
                fansClubAdapter = new FansClubAdapter();
                recyclerView.setAdapter(fansClubAdapter);
                fansClubAdapter.setOnItemClickListener(this :: onItemClickListener);
                break;
            case ONLINE_USER:
                audienceAdapter = new AudienceAdapter();
                recyclerView.setAdapter(audienceAdapter);
                audienceAdapter.setOnItemClickListener(this :: onItemClickListener);
                break;
        }
    }

    /**
     * Only one adapter exists per fragment, so one instanceof branch matches. The checks choose
     * the bean type to cast the tapped item to, and all three branches pass on the same fields.
     */
    private void onItemClickListener(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter instanceof ConsumeAdapter) {
            ConsumeBean.DataDTO curAudience = ((ConsumeBean.DataDTO) baseQuickAdapter.getData().get(position));
            openUserInfoPopupActivity(String.valueOf(curAudience.getUid()), curAudience.getGroup_id(), curAudience.getIsAnchor());
        }
        if (baseQuickAdapter instanceof FansClubAdapter) {
            AudienceListBean.DataDTO curAudience = ((AudienceListBean.DataDTO) baseQuickAdapter.getData().get(position));
            openUserInfoPopupActivity(String.valueOf(curAudience.getUid()), curAudience.getGroup_id(), curAudience.getIsAnchor());
        }
        if (baseQuickAdapter instanceof AudienceAdapter) {
            AudienceListBean.DataDTO curAudience = ((AudienceListBean.DataDTO) baseQuickAdapter.getData().get(position));
            openUserInfoPopupActivity(String.valueOf(curAudience.getUid()), curAudience.getGroup_id(), curAudience.getIsAnchor());
        }
    }

    /**
     * isAnchor 1 becomes true and any other value false. The popup also gets the host activity's
     * teachLiveBean, this fragment's live id, and the tapped user's group id and uid.
     */
    private void openUserInfoPopupActivity(String uid, String groupId, Integer isAnchor) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_anchor", isAnchor == 1);
        bundle.putSerializable("teachLiveBean", getAttachActivity().getTeachLiveBean());
        bundle.putString("live_id", mLiveId);
        bundle.putString("group_id", groupId);
        bundle.putString("uid", uid);
        // ActivityUtils starts the popup with the bundle as its extras.
        ActivityUtils.startActivity(bundle, UserInfoPopupActivity.class);
    }


    /**
     * The first load is a refresh, so it starts at page 1 and ends through finishRefresh.
     */
    @Override
    protected void initData() { onRefreshListener(refreshLayout); }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        currentPage = 1;
        requestData();
    }

    /**
     * currentPage is left alone here because the last success already advanced it to the next
     * unloaded page.
     */
    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        requestData();
    }

    private void requestData() {
        switch (mType) {
            case DAY:
            case WEEKEND:
            case MONTH:
                requestConsumeData();
                break;
            case FANS_CLUB:
                requestFansClubData();
                break;
            case ONLINE_USER:
                requestOnlineUserData();
                break;
        }
    }

    /**
     * The response's own current page, not the requested one, decides whether rows replace or
     * extend the list.
     */
    private void requestConsumeData() {
        EasyHttp.get(this)
                .api(new ConsumeApi().setLive_id(mLiveId).setType(mType).setPage(currentPage))
                .request(new HttpCallback<HttpData<ConsumeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ConsumeBean> result) {
                        ConsumeBean consumeBean = result.getData();
                        currentPage = consumeBean.getMeta().getPagination().getCurrentPage();
                        consumeListData = consumeBean.getData();
                        // Page 1 replaces the list and shows it, or clears it and shows the empty
                        // state. Later pages are appended, even when empty.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            if (consumeListData != null && consumeListData.size() > 0) {
                                consumeAdapter.setList(consumeListData);
                                showComplete();
                            } else {
                                consumeAdapter.setList(consumeListData);
                                showEmpty();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            consumeAdapter.addData(consumeListData);
                        }
                        // Example: pagination of 1 of 3 leaves currentPage at 2 for the next
                        // load-more. A reply of 3 of 3 keeps it at 3 and marks the list as having
                        // no more data.
                        if (currentPage < consumeBean.getMeta().getPagination().getTotalPages()) currentPage++;
                        else refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed refresh leaves currentPage at 1 and ends the refresh indicator.
                        // A failed load-more ends the load indicator and keeps pointing at the
                        // same page, so the next load-more asks for it again.
                        if (currentPage == 1) refreshLayout.finishRefresh();
                        else refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Follows the same paging and display rules as requestConsumeData, against FansClubApi, and
     * sends no type.
     */
    private void requestFansClubData() {
        EasyHttp.get(this)
                .api(new FansClubApi().setLive_id(mLiveId).setPage(currentPage))
                .request(new HttpCallback<HttpData<AudienceListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AudienceListBean> result) {
                        // AudienceListBean is shared by the fans club and online user responses,
                        // so both lists hold the same row type.
                        AudienceListBean audienceListBean = result.getData();
                        currentPage = audienceListBean.getMeta().getPagination().getCurrentPage();
                        fansClubListData = audienceListBean.getData();
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            if (fansClubListData != null && fansClubListData.size() > 0) {
                                fansClubAdapter.setList(fansClubListData);
                                showComplete();
                            } else {
                                fansClubAdapter.setList(fansClubListData);
                                showEmpty();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            fansClubAdapter.addData(fansClubListData);
                        }
                        if (currentPage < audienceListBean.getMeta().getPagination().getTotalPages()) currentPage++;
                        else refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (currentPage == 1) refreshLayout.finishRefresh();
                        else refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Follows the same paging and display rules as requestConsumeData, against LiveVisitorApi, and
     * sends no type.
     */
    private void requestOnlineUserData() {
        EasyHttp.get(this)
                .api(new LiveVisitorApi().setLive_id(mLiveId).setPage(currentPage))
                .request(new HttpCallback<HttpData<AudienceListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AudienceListBean> result) {
                        AudienceListBean audienceListBean = result.getData();
                        currentPage = audienceListBean.getMeta().getPagination().getCurrentPage();
                        audienceListData = audienceListBean.getData();
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            if (audienceListData != null && audienceListData.size() > 0) {
                                audienceAdapter.setList(audienceListData);
                                showComplete();
                            } else {
                                audienceAdapter.setList(audienceListData);
                                showEmpty();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            audienceAdapter.addData(audienceListData);
                        }
                        if (currentPage < audienceListBean.getMeta().getPagination().getTotalPages()) currentPage++;
                        else refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (currentPage == 1) refreshLayout.finishRefresh();
                        else refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Supplies StatusAction with the HintLayout on which the showComplete and showEmpty calls in
     * the success handlers show their states.
     */
    @Override
    public HintLayout getHintLayout() { return hintLayout; }
}
