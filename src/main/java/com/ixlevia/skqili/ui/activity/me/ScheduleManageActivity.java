/*
 * Lists the user's plans in pages of ten, with pull-to-refresh, load-more and a delete button on
 * each row. currentPage is shared by both gestures: a refresh resets it to 1, and each successful
 * response sets it from the server and advances it when more pages remain, so the next load-more
 * asks for the following page. A delete posts the plan's id and, on success, removes that plan's
 * row wherever it now sits.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.PlanDeleteApi;
import com.ixlevia.skqili.request.PlanListApi;
import com.ixlevia.skqili.response.PlanBean;
import com.ixlevia.skqili.ui.activity.me.adapter.ScheduleManageAdapter;

import java.util.List;

public class ScheduleManageActivity extends MyActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ScheduleManageAdapter mAdapter;
    private List<PlanBean.DataDTO> mListData;
    /**
     * After a successful load this is the next page to request, unless the last page has been
     * reached.
     */
    private Integer currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chedule_manage;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);
        mAdapter = new ScheduleManageAdapter();
        // Only taps on tvDelete reach the child-click listener.
        mAdapter.addChildClickViewIds(R.id.tvDelete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deletePlan(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void deletePlan(int position) {
        // The plan is read at click time. Its row is looked up again in the callback, as other
        // deletes, a refresh or a load-more may have shifted the rows meanwhile.
        PlanBean.DataDTO plan = mAdapter.getData().get(position);
        EasyHttp.post(this).api(new PlanDeleteApi().setId(plan.getId())).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                toast("删除成功");
                int index = mAdapter.getData().indexOf(plan);
                if (index == -1) {
                    return;
                }
                mAdapter.getData().remove(index);
                // Removes the row with animation, then rebinds the rows from that index on so
                // their positions stay current.
                mAdapter.notifyItemRemoved(index);
                mAdapter.notifyItemRangeChanged(index, mAdapter.getData().size());
            }
        });
    }

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
    }

    private void requestData() {
        // Each request asks for page currentPage with ten items per page.
        EasyHttp.get(this).api(new PlanListApi().setPage(currentPage).setPar_page(10)).request(new HttpCallback<HttpData<PlanBean>>(this) {
            @Override
            public void onSucceed(HttpData<PlanBean> data) {
                PlanBean bean = data.getData();
                // Takes the page number from the server's answer, which decides below whether to
                // replace or append.
                currentPage = bean.getMeta().getPaginate().getCurrentPage();
                mListData = bean.getData();
                // Page 1 replaces the whole list. Any later page is appended.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                    mAdapter.setList(mListData);
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(mListData);
                }
                // For example, with three total pages, a page 1 response moves currentPage to 2. A
                // page 3 response leaves it at 3 and marks that there is no more data.
                if (currentPage < bean.getMeta().getPaginate().getTotalPages()) {
                    currentPage++;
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

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Resets to 1 so that the response replaces the list.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // Requests the page already advanced by the last successful load.
        requestData();
    }
}
