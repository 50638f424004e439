/*
 * Lists asset records page by page with pull-to-refresh and load-more. Refresh resets currentPage
 * to 1, and requestData sends it. The page number in the response's meta block then decides
 * whether to replace the list (showing the empty hint if page 1 has no rows) or append rows.
 * currentPage is then advanced, or load-more is marked finished. currentPage is shared by both
 * listeners and the callback, and after a success it names the next page.
 */
package com.ixlevia.skqili.ui.activity.me;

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
import com.ixlevia.skqili.request.AssetsRecordApi;
import com.ixlevia.skqili.response.AssetsRecordBean;
import com.ixlevia.skqili.ui.activity.me.adapter.AssetsRecordAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

/*
 * 资产记录
 */
public class AssetsRecordActivity extends MyActivity implements StatusAction {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AssetsRecordAdapter mAdapter;
    /**
     * Holds only the most recent reply's rows, while the adapter holds everything loaded so far.
     */
    private List<AssetsRecordBean.DataDTO> mListData;
    /**
     * Page to ask for next, starting at 1.
     */
    private Integer currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets_record;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this::onRefreshListener);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreListener);
        mAdapter = new AssetsRecordAdapter();
        mAdapter.setOnItemClickListener(this::onItemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Starts the first load through onRefreshListener, with the refresh animation shown.
        refreshLayout.autoRefresh();
    }

    private void requestData() {
        EasyHttp.get(this)
                .api(new AssetsRecordApi().setPage(currentPage).setPar_page(20))
                .request(new HttpCallback<HttpData<AssetsRecordBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AssetsRecordBean> data) {
                        AssetsRecordBean assetsRecordBean = data.getData();
                        // Paging data sits under meta here, and the server's page value, not the
                        // requested one, decides replace versus append.
                        currentPage = assetsRecordBean.getMeta().getPaginate().getCurrentPage();
                        mListData = assetsRecordBean.getData();
                        if (currentPage == 1){
                            refreshLayout.finishRefresh();
                            // Only page 1 can show the empty hint, and an empty later page just
                            // appends nothing.
                            if (mListData == null || mListData.size() <= 0){
                                showEmpty();
                            }
                            else {
                                // Clears an empty hint left by an earlier refresh before the rows
                                // are shown.
                                showComplete();
                                mAdapter.setList(mListData);
                            }
                        }
                        else {
                            refreshLayout.finishLoadMore();
                            mAdapter.addData(mListData);
                        }

                        // With 1 total page, page 1's reply turns load-more off at once and
                        // currentPage stays 1; with 4, the reply for page 2 sets it to 3.
                        if (currentPage < assetsRecordBean.getMeta().getPaginate().getTotalPages()){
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

    private void onItemClickListener(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // The reset makes the reply count as page 1, so it replaces the list.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // Fetches the page the last success moved currentPage to.
        requestData();
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }
}
