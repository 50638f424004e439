/*
 * Lists the teacher's skills in pages of 20, with pull-to-refresh, load-more, per-item plan and
 * delete actions, and a button to add a skill. The first load, a pull-to-refresh, a successful
 * delete and the "add_skill" bus event all reset currentPage to 1 before calling requestData,
 * while load-more calls it with whatever page is current. The callback in requestData uses the
 * page number the server returns to choose between replacing and appending the list. It then
 * either advances currentPage for the next load-more or tells the layout that no more data
 * remains.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.SkillDeleteApi;
import com.ixlevia.skqili.request.TeacherSkillApi;
import com.ixlevia.skqili.response.TeacherSkillBean;
import com.ixlevia.skqili.ui.activity.me.adapter.TeacherSkillAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.List;

public class TeacherSkillActivity extends MyActivity implements StatusAction {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppCompatButton btnAddSkill;
    /**
     * Holds the page to request next; after each successful load it advances by one unless that
     * page was the last.
     */
    private Integer currentPage = 1;
    /**
     * Holds only the items of the most recently received page, while the adapter keeps every
     * loaded page.
     */
    private List<TeacherSkillBean.DataDTO> mListData;
    private TeacherSkillAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_skill;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the "add_skill" bus tag can reload the
        // list only while this screen exists.
        BusUtils.register(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        btnAddSkill = findViewById(R.id.btn_add_skill);
        setOnClickListener(btnAddSkill);
        refreshLayout.setOnRefreshListener(layout -> onRefreshListener(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMoreListener(layout));
        mAdapter = new TeacherSkillAdapter();
        // Only these two child view ids reach onItemChildClick, which tells them apart by view id.
        mAdapter.addChildClickViewIds(R.id.tvSetPlan ,R.id.tvDelete );
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvSetPlan) {
                    Bundle bundle = new Bundle();
                    // Hands the tapped skill to the schedule screen under the key "skill".
                    bundle.putSerializable("skill" , mAdapter.getData().get(position));
                    ActivityUtils.startActivity(bundle , CourseScheduleActivity.class);
                }
                if (view.getId() == R.id.tvDelete) {
                    deleteSkill(position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load goes through the refresh path so that it starts at page 1.
        onRefreshListener(refreshLayout);
    }

    private void deleteSkill(int position) {
        // The position indexes the adapter's data, which covers all loaded pages, so the id
        // matches the tapped row.
        TeacherSkillBean.DataDTO dataDTO = mAdapter.getData().get(position);
        EasyHttp.post(this).api(new SkillDeleteApi().setId(dataDTO.getId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast("删除成功");
                        // Reloads from page 1 after a delete, so the list and pagination restart
                        // from the server's current state.
                        onRefreshListener(refreshLayout);
                    }
                });
    }

    private void requestData() {
        EasyHttp.get(this).api(new TeacherSkillApi().setPage(currentPage).setPar_page(20))
                .request(new HttpCallback<HttpData<TeacherSkillBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TeacherSkillBean> result) {
                        TeacherSkillBean bean = result.getData();
                        // Takes the page number from the response rather than the request, so the
                        // branch below follows what the server actually returned.
                        currentPage = bean.getMeta().getPagination().getCurrentPage();
                        mListData = result.getData().getData();
                        // Page 1 counts as a refresh, so the refresh indicator closes and the list
                        // is replaced; any other page closes load-more and appends.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                            mAdapter.setList(mListData);
                        }else {
                            refreshLayout.finishLoadMore();
                            mAdapter.addData(mListData);
                        }
                        // With 3 total pages, loading page 1 sets currentPage to 2. Loading page 3
                        // leaves it unchanged and stops further load-more.
                        if (currentPage < bean.getMeta().getPagination().getTotalPages()) {
                            currentPage = currentPage + 1;
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == btnAddSkill) {
            ActivityUtils.startActivity(AddSkillActivity.class);
        }
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Resetting the page first makes the following response replace the list instead of
        // appending to it.
        currentPage = 1;
        requestData();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        // Relies on the success callback having already advanced currentPage past the last loaded
        // page.
        requestData();
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies the hint layout used by StatusAction to show status views.
        return findViewById(R.id.hint_layout);
    }

    /**
     * 自定义注册总线的事件响应
     */
    @BusUtils.Bus(tag = "add_skill")
    public void busResponse() {
        // autoRefresh plays the refresh animation and fires the refresh listener, so a newly added
        // skill appears after a reload from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so bus events stop reaching this screen once
        // it is destroyed.
        BusUtils.unregister(this);
    }

}
