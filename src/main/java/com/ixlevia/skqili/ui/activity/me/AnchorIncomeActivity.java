/*
 * Shows last-month and current-month income above a paged income list. Pull-to-refresh resets
 * currentPage to 1, and load-more reuses its current value. requestData sends the page number,
 * then uses the page the server returns to decide whether to replace or append rows and whether
 * paging has ended. currentPage is shared by the listeners and the callback. After a success it
 * already names the next page to fetch.
 */
package com.ixlevia.skqili.ui.activity.me;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AnchorIncomeApi;
import com.ixlevia.skqili.response.AnchorIncomeBean;
import com.ixlevia.skqili.ui.activity.me.adapter.AnchorIncomeAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 主播收益
 */
public class AnchorIncomeActivity extends MyActivity implements StatusAction {


    private AppCompatTextView tvLastMonthIncome;//上月收益
    private AppCompatTextView tvMonthIncome;//当月收益
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AnchorIncomeAdapter mAdapter;
    /**
     * Holds only the rows of the latest reply, while the adapter keeps the accumulated list.
     */
    private List<AnchorIncomeBean.DataDTO> mListData;
    /**
     * Page to request next, where 1 means a fresh load that replaces the list.
     */
    private Integer currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_income;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        tvLastMonthIncome = findViewById(R.id.tvLastMonthIncome);
        tvMonthIncome = findViewById(R.id.tvMonthIncome);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);
        mAdapter = new AnchorIncomeAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Overwritten by every successful reply, so this empty list matters only until the first
        // one arrives.
        mListData = new ArrayList<>();
        // Runs onRefreshListener, which makes the first request with the refresh animation
        // showing.
        refreshLayout.autoRefresh();
    }

    private void requestData() {
        // Asks for 20 rows of the page currentPage names.
        EasyHttp.get(this)
                .api(new AnchorIncomeApi().setPage(currentPage).setPar_page(20))
                .request(new HttpCallback<HttpData<AnchorIncomeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AnchorIncomeBean> data) {
                        AnchorIncomeBean anchorIncomeBean = data.getData();
                        // Every page carries the totals, so a load-more also refreshes both
                        // figures.
                        tvLastMonthIncome.setText(anchorIncomeBean.getProfit().getLastMonth().toString());
                        tvMonthIncome.setText(anchorIncomeBean.getProfit().getMonth().toString());
                        // Using the page from the response keeps the replace-or-append choice in
                        // step with what the server actually sent.
                        currentPage = anchorIncomeBean.getPaginate().getCurrentPage();
                        mListData = anchorIncomeBean.getData();
                        // Page 1 replaces the rows and ends the refresh animation, while later
                        // pages append and end the load-more animation.
                        if (currentPage == 1){
                            refreshLayout.finishRefresh();
                            mAdapter.setList(mListData);
                        }
                        else {
                            refreshLayout.finishLoadMore();
                            mAdapter.addData(mListData);
                        }

                        // With 3 total pages, the reply for page 2 moves currentPage to 3 for the
                        // next load-more, and the reply for page 3 leaves it at 3 and turns
                        // load-more off.
                        if (currentPage < anchorIncomeBean.getPaginate().getTotalPages()){
                            currentPage++;
                        }
                        else {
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
        // The reset makes the reply count as page 1, so it replaces the list instead of appending.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // Requests whatever page the last success left in currentPage, which is the page after the
        // one shown.
        requestData();
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }
}
