/*
 * Lists the user's courses for one status, taken from the "type" argument, by paging through
 * CourseApi 20 items at a time into a CourseAdapter. Pull-to-refresh resets currentPage to 1, and
 * load-more reuses whatever value is there. The success callback sets currentPage from the
 * server's pagination, replaces or appends the rows, and then advances currentPage for the next
 * load-more. Tapping a row's status view either opens LiveActivity for a status-1 course, or, for
 * a status-2 course with no comment yet, opens a rating popup. The rating is posted through
 * PingjiaApi and then followed by a refresh.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.frame.base.BasePopupWindow;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.CourseApi;
import com.ixlevia.skqili.request.PingjiaApi;
import com.ixlevia.skqili.response.CourseBean;
import com.ixlevia.skqili.ui.activity.me.adapter.CourseAdapter;
import com.ixlevia.skqili.ui.popuwindows.PingjiaPopupWindow;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

/**
 * 我的课程列表详情
 */
public class CourseFragment extends MyFragment<CourseActivity> implements StatusAction {
    /**
     * Sent as the status query parameter; CourseActivity creates one fragment for each value.
     */
    public static final int NO_START = 0;
    public static final int OVER = 1;
    private int mType;
    private LinearLayoutCompat llRootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<CourseBean.DataDTO> mListData;
    /**
     * The page the next request asks for: reset to 1 on refresh, then taken from the response and
     * incremented while more pages remain.
     */
    private Integer currentPage = 1;
    private CourseAdapter mAdapter;

    /** The system makes the fragment anew with this constructor; its arguments keep the type. */
    public CourseFragment() {
    }

    /**
     * Keeps the type in the arguments bundle rather than in a field, so it survives when the
     * system recreates the fragment; initView reads it back.
     */
    public CourseFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        // Precondition: the fragment was built through the int constructor or restored with its
        // arguments; otherwise getArguments returns null here.
        mType = getArguments().getInt("type");
        llRootView = findViewById(R.id.llRootView);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);

        mAdapter = new CourseAdapter();
        // Only the tvStatus view in each row triggers onItemChildClick; taps elsewhere in the row
        // are not handled here.
        mAdapter.addChildClickViewIds(R.id.tvStatus);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                enterLiveView(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void enterLiveView(int position) {
        CourseBean.DataDTO bean = mAdapter.getData().get(position);

        // Status 1 opens the live screen with the whole bean serialized under "course", but a row
        // with an empty groupId does nothing.
        if(bean.getStatus() == 1) {
            if(TextUtils.isEmpty(bean.getGroupId())) {
                return;
            }
            Bundle args = new Bundle();
            args.putSerializable("course",bean);
            ActivityUtils.startActivity(args, LiveActivity.class);
        } else if(bean.getStatus() == 2 && bean.getIsComment() == 0) {
            // 评论
            showPingjiaPopupWindow(bean.getId().toString());
        }
    }

    /**
     * Cancel only dismisses the popup. Confirm dismisses it, then reads the content and assessment
     * text from the popup's views and submits them with the course id.
     */
    private void showPingjiaPopupWindow(String id) {
        new PingjiaPopupWindow.Builder(getContext())
                .setOnClickListener(R.id.tvCancel, new BasePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(BasePopupWindow window, View view) {
                        window.dismiss();
                    }
                })
                .setOnClickListener(R.id.tvConfirm, new BasePopupWindow.OnClickListener() {
                    @Override
                    public void onClick(BasePopupWindow window, View view) {
                        window.dismiss();
                        AppCompatEditText etContent = window.findViewById(R.id.etContent);
                        AppCompatTextView tvAssess = window.findViewById(R.id.tvAssess);

                        requestPingjiaApi(id,etContent.getText().toString(), tvAssess.getText().toString());
                    }
                }).showAtLocation(llRootView);
    }

    private void requestPingjiaApi(String id, String content, String assess) {
        LogUtils.d(id+";"+content+";"+assess);
        EasyHttp.post(this)
                .api(new PingjiaApi().setId(id).setContent(content).setAssess(assess))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast("评价成功");
                        // Reloads from page 1, so the list is fetched again from the server after
                        // the rating is accepted.
                        onRefreshListener(refreshLayout);
                    }
                });
    }

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        currentPage = 1;
        requestData();
    }

    /**
     * Leaves currentPage unchanged, because the previous successful load already advanced it to
     * the next page.
     */
    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        requestData();

    }

    private void requestData() {
        EasyHttp.get(this).api(new CourseApi().setPage(currentPage).setPar_page(20).setStatus(mType+""))
                .request(new HttpCallback<HttpData<CourseBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CourseBean> result) {
                        CourseBean bean = result.getData();
                        // The page number comes from the response, not the request, so the
                        // branches below follow what the server reports. Example: a refresh with 3
                        // total pages sets currentPage to 1, replaces the list, and advances it to
                        // 2 for the next load-more.
                        currentPage = bean.getMeta().getPagination().getCurrentPage();

                        mListData = result.getData().getData();

                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            mAdapter.setList(mListData);
                        } else {
                            refreshLayout.finishLoadMore();
                            mAdapter.addData(mListData);
                        }

                        // Once the last page has arrived, finishLoadMoreWithNoMoreData stops
                        // further load-more calls and currentPage stays at the last page.
                        if (currentPage < bean.getMeta().getPagination().getTotalPages()) {
                            currentPage = currentPage+1;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // currentPage is unchanged on failure, so it tells which indicator to stop.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Gives StatusAction its hint layout; the view is looked up on every call instead of cached.
     */
    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }


}
