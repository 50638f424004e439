/*
 * Runs a nickname search over the same paged list request used elsewhere, shown in a two-column
 * grid with pull-to-refresh and load-more. A single InfoTeachApi object holds the page counter and
 * the search text between calls. Refresh sets it back to page 1 and load-more keeps it. httpList
 * sends it and then advances the page. Tapping a result opens that user's profile.
 */
package com.ixlevia.skqili.ui.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.helper.KeyboardUtils;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.frame.other.GridSpaceDecoration;
import com.ixlevia.skqili.request.InfoTeachApi;
import com.ixlevia.skqili.response.InfoTeachBean;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.fragment.adapter.HomeAdapter;
import com.ixlevia.skqili.widget.HintLayout;

public class HomeSerachActivity extends MyActivity implements StatusAction {
    private SmartRefreshLayout mSlRefresh;
    private RecyclerView mRvList;
    private HomeAdapter mAdapter;
    private AppCompatEditText mEtSearch;
    private AppCompatImageView mIvAvatar;
    /**
     * Reused for every request and never rebuilt, so the page set by the last successful reply is
     * what the next load-more asks for. initData must create it before the first autoRefresh fires
     * the refresh listener.
     */
    private InfoTeachApi mApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_serach;
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hl_status_hint);
    }

    @Override
    protected void initView() {
        mRvList = findViewById(R.id.rv_list);
        mEtSearch = findViewById(R.id.etSearch);
        mIvAvatar = findViewById(R.id.ivAvatar);
        mSlRefresh = findViewById(R.id.sl_refresh);
        mSlRefresh.setOnRefreshListener(this::onRefreshListener);
        mSlRefresh.setOnLoadMoreListener(this::onLoadMoreListener);
        mAdapter = new HomeAdapter();
        // Two columns with 15 units of spacing, the same grid the teacher list uses.
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvList.addItemDecoration(new GridSpaceDecoration(15));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClickListener);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search: autoRefresh goes through
                // onRefreshListener, which resets to page 1 and then reads the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSlRefresh.autoRefresh();
                    KeyboardUtils.hideKeyboard(mEtSearch);
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mApi = new InfoTeachApi();
        mApi.setPage(1);
        mSlRefresh.autoRefresh();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        httpList();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // a new search starts again at the first page
        mApi.setPage(1);
        httpList();
    }

    private void onItemClickListener(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter is fed InfoTeachBean.DataDTO lists by httpList, so the cast matches its
        // items; the uid is passed to the profile as a string under "UID".
        InfoTeachBean.DataDTO dataDTO = (InfoTeachBean.DataDTO) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("UID", String.valueOf(dataDTO.getUid()));
        ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
    }

    private void httpList() {
        // The nickname is read again on every request, so a load-more sends whatever text is in
        // the box at that moment.
        mApi.setNickname(mEtSearch.getText().toString());
        EasyHttp.get(this).api(mApi).request(new HttpCallback<HttpData<InfoTeachBean>>(this) {
            @Override
            public void onSucceed(HttpData<InfoTeachBean> data) {
                // The layout's state shows which gesture started this call: a refresh replaces the
                // list, a load-more appends to it.
                if (mSlRefresh.getState() == RefreshState.Refreshing) {
                    mSlRefresh.finishRefresh();
                    mAdapter.setNewInstance(data.getData().getData());
                }
                if (mSlRefresh.getState() == RefreshState.Loading) {
                    mSlRefresh.finishLoadMore();
                    mAdapter.addData(data.getData().getData());
                }
                // A short page ends paging. With getPar_page() of 10, a reply of 10 items moves to
                // the next page. A reply of 7 marks no more data and leaves the page where it is.
                if (data.getData().getData().size() < mApi.getPar_page()) {
                    mSlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mApi.setPage(mApi.getPage() + 1);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The page is not advanced, so a retry asks for the same page.
                if (mSlRefresh.getState() == RefreshState.Refreshing) {
                    mSlRefresh.finishRefresh();
                }
                if (mSlRefresh.getState() == RefreshState.Loading) {
                    mSlRefresh.finishLoadMore();
                }
            }
        });
    }
}
