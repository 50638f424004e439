/*
 * Lists teachers in a paged two-column grid that a sort popup, a sex popup and a side drawer can
 * narrow. The popups and the drawer's Confirm write string filter fields, and each change restarts
 * at page 1. requestData copies only the non-empty filters into a new InfoTeachApi. On the first
 * page it puts an empty placeholder at the head of the list, and tapping that placeholder opens
 * FastMatchingActivity. Paging follows the page numbers the server returns.
 */
package com.ixlevia.skqili.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.frame.other.GridSpaceDecoration;
import com.ixlevia.skqili.request.InfoTeachApi;
import com.ixlevia.skqili.request.TeacherCourseApi;
import com.ixlevia.skqili.request.TeacherGradeApi;
import com.ixlevia.skqili.response.GradeCourseBean;
import com.ixlevia.skqili.response.InfoTeachBean;
import com.ixlevia.skqili.ui.activity.home.adapter.DrawerCourseAdapter;
import com.ixlevia.skqili.ui.activity.home.adapter.TeacherAdapter;
import com.ixlevia.skqili.ui.activity.home.adapter.decoration.GridDrawerSpaceteacherDecoration;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.popuwindows.TeacherPopupWindow;
import com.ixlevia.skqili.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class TeacherActivity extends MyActivity {

    private RecyclerView mRvList;
    private TeacherAdapter mAdapter;
    private AppCompatTextView mBtnSorting;
    private AppCompatTextView mBtnXb;
    private AppCompatTextView mBtnGd;
    private SmartRefreshLayout mSlRefresh;
    /**
     * Next page to request. Refresh and every filter change set it to 1. A successful reply
     * overwrites it with the server's page number and may then advance it, and onFail reads it to
     * tell a refresh from a load-more.
     */
    private Integer currentPage = 1;
    private List<InfoTeachBean.DataDTO> teacherListData;

    //    侧滑
    private RecyclerView recyclerViewCourse;
    private RecyclerView recyclerViewPrice;
    private RecyclerView recyclerViewGrade;
    private DrawerCourseAdapter courseAdapter;
    private DrawerCourseAdapter priceAdapter;
    private DrawerCourseAdapter gradeAdapter;
    private DrawerLayout mDrawerLayout;
    private TextView tvReset;
    private TextView tvConfirm;
    /**
     * Data behind the three drawer grids. Index 0 of each list is a locally added "全部" entry, and
     * submit maps a selected position back into these lists.
     */
    private List<GradeCourseBean> courseList;
    private List<GradeCourseBean> priceList;
    private List<GradeCourseBean> gradeList;
    private AppCompatEditText etPriceLow;
    private AppCompatEditText etPriceHigh;

    //    接口参数
    private String num_sort;
    private String money_sort;
    private String course;
    private String money;
    private String type;
    private String sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void initView() {
        mBtnSorting = findViewById(R.id.btn_sorting);
        mBtnXb = findViewById(R.id.btn_xb);
        mBtnGd = findViewById(R.id.btn_gd);
        mSlRefresh = findViewById(R.id.sl_refresh);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        tvReset = findViewById(R.id.tvReset);
        tvConfirm = findViewById(R.id.tvConfirm);
        setOnClickListener(mBtnSorting, mBtnXb, mBtnGd, tvReset, tvConfirm);
        mSlRefresh.setOnRefreshListener(this::onRefreshListener);
        mSlRefresh.setOnLoadMoreListener(this::onLoadMoreListener);
        mRvList = findViewById(R.id.rv_list);
        mAdapter = new TeacherAdapter();
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvList.addItemDecoration(new GridSpaceDecoration(15));
        mRvList.setAdapter(mAdapter);
        // Clicks on the list go to onItemClickListener, which treats position 0 as the placeholder
        // rather than a teacher.
        mAdapter.setOnItemClickListener(this::onItemClickListener);


//        侧滑
        recyclerViewCourse = findViewById(R.id.recyclerViewCourse);
        courseAdapter = new DrawerCourseAdapter();
        // Each drawer grid has four columns with 10 units of spacing.
        recyclerViewCourse.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewCourse.addItemDecoration(new GridDrawerSpaceteacherDecoration(10));
        recyclerViewCourse.setAdapter(courseAdapter);

        recyclerViewPrice = findViewById(R.id.recyclerViewPrice);
        priceAdapter = new DrawerCourseAdapter();
        recyclerViewPrice.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewPrice.addItemDecoration(new GridDrawerSpaceteacherDecoration(10));
        recyclerViewPrice.setAdapter(priceAdapter);

        recyclerViewGrade = findViewById(R.id.recyclerViewGrade);
        gradeAdapter = new DrawerCourseAdapter();
        recyclerViewGrade.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewGrade.addItemDecoration(new GridDrawerSpaceteacherDecoration(10));
        recyclerViewGrade.setAdapter(gradeAdapter);

        etPriceLow = findViewById(R.id.etPriceLow);
        etPriceHigh = findViewById(R.id.etPriceHigh);
    }

    @Override
    protected void initData() {
        // The teacher list loads through the refresh listener, while the course and grade options
        // are fetched at the same time.
        mSlRefresh.autoRefresh();
        requestCourseData();
        initPriceData();
        requestGradeData();
    }


    /**
     * Price options are fixed in the app, and submit sends the name of the chosen one as money.
     * The names share the "low-high" form that submit also builds from typed bounds.
     */
    private void initPriceData() {
        priceList = new ArrayList<>();
        priceList.add(new GradeCourseBean("全部"));
        priceList.add(new GradeCourseBean("0-50"));
        priceList.add(new GradeCourseBean("50-100"));
        priceList.add(new GradeCourseBean("100-200"));
        priceAdapter.setList(priceList);
    }

    //    查询课程数据
    private void requestCourseData() {
        TeacherCourseApi api = new TeacherCourseApi();
        EasyHttp.get(this).api(api).request(new HttpCallback<HttpData<List<GradeCourseBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<GradeCourseBean>> data) {
                courseList = data.getData();
                // "全部" goes first so that position 0 means no course filter, which is the case
                // submit checks for.
                courseList.add(0, new GradeCourseBean("全部"));
                courseAdapter.setList(courseList);
            }
        });
    }

    //    查询年级数据
    private void requestGradeData() {
        TeacherGradeApi api = new TeacherGradeApi();
        EasyHttp.get(this).api(api).request(new HttpCallback<HttpData<List<GradeCourseBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<GradeCourseBean>> data) {
                gradeList = data.getData();
                // As with courses, a leading "全部" makes position 0 mean no grade filter.
                gradeList.add(0, new GradeCourseBean("全部"));
                gradeAdapter.setList(gradeList);
            }
        });
    }

    private void onItemClickListener(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position 0 of the first page is the empty DataDTO that requestData inserts, so it opens
        // FastMatchingActivity instead of a profile.
        if (position == 0) {
            ActivityUtils.startActivity(FastMatchingActivity.class);
        } else {
            InfoTeachBean.DataDTO dataDTO = (InfoTeachBean.DataDTO) adapter.getData().get(position);

            Bundle bundle = new Bundle();
            bundle.putString("UID", String.valueOf(dataDTO.getUid()));
            ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
        }
    }

    //    下拉刷新
    private void onRefreshListener(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1. Load-more leaves currentPage alone, because onSucceed
        // already moved it to the next page.
        currentPage = 1;
        requestData();
    }

    //    上拉加载
    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        requestData();
    }

    /**
     * Builds a new request from currentPage and the filter fields, then replaces or appends the
     * list depending on the page the server reports.
     */
    private void requestData() {
        // A new request object each time means filters cleared back to empty are simply not sent.
        InfoTeachApi infoTeachApi = new InfoTeachApi().setPage(currentPage);
        if (!TextUtils.isEmpty(num_sort)) {
            infoTeachApi.setNum_sort(num_sort);
        }
        if (!TextUtils.isEmpty(money_sort)) {
            infoTeachApi.setMoney_sort(money_sort);
        }
        if (!TextUtils.isEmpty(course)) {
            infoTeachApi.setCourse(course);
        }
        if (!TextUtils.isEmpty(money)) {
            infoTeachApi.setMoney(money);
        }
        if (!TextUtils.isEmpty(type)) {
            infoTeachApi.setType(type);
        }
        if (!TextUtils.isEmpty(sex)) {
            infoTeachApi.setSex(sex);
        }
        EasyHttp.get(this).api(infoTeachApi).request(new HttpCallback<HttpData<InfoTeachBean>>(this) {
            @Override
            public void onSucceed(HttpData<InfoTeachBean> data) {
                InfoTeachBean bean = data.getData();
                // The server's reported page, not the one requested, picks between replacing and
                // appending below.
                currentPage = bean.getMeta().getPagination().getCurrentPage();
                teacherListData = data.getData().getData();
                if (currentPage == 1) {
                    mSlRefresh.finishRefresh();
                    // The empty DataDTO goes only at the head of page 1 and becomes the shortcut
                    // entry onItemClickListener handles.
                    teacherListData.add(0, new InfoTeachBean.DataDTO());
                    mAdapter.setList(teacherListData);
                } else {
                    mSlRefresh.finishLoadMore();
                    mAdapter.addData(teacherListData);
                }

                /**
                 * 查是否有下一页
                 */
                if (currentPage < bean.getMeta().getPagination().getTotalPages()) {
                    currentPage++;
                } else {
                    mSlRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failure leaves currentPage unchanged, so 1 still means a refresh is pending
                // and anything higher means a load-more.
                if (currentPage == 1) {
                    mSlRefresh.finishRefresh();
                } else {
                    mSlRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * One click handler serves the sort and sex buttons, the drawer toggle, and the drawer's Reset
     * and Confirm.
     */
    @Override
    public void onClick(View view) {
        if (view == mBtnSorting) {
            // The options come from Constant.FiltrateConstant.MRPH, and the switch below maps each
            // position to a pair of sort fields.
            ArrayList<String> list = new ArrayList<>();
            for (String str : Constant.FiltrateConstant.MRPH) {
                list.add(str);
            }
            TeacherPopupWindow.Builder builder = new TeacherPopupWindow.Builder(this);
            builder.showAsDropDown(view);
            builder.setList(list);

            builder.getAdapter().setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    mBtnSorting.setText(adapter.getData().get(position).toString());
                    // Position 0 clears both sorts, positions 1 and 2 sort by money descending
                    // then ascending, and 3 and 4 do the same for num. At most one sort is ever
                    // set.
                    switch (position) {
                        case 0:
                            num_sort = "";
                            money_sort = "";
                            break;
                        case 1:
                            num_sort = "";
                            money_sort = "desc";
                            break;
                        case 2:
                            num_sort = "";
                            money_sort = "asc";
                            break;
                        case 3:
                            num_sort = "desc";
                            money_sort = "";
                            break;
                        case 4:
                            num_sort = "asc";
                            money_sort = "";
                            break;
                    }
                    // Restarting at page 1 makes the sorted reply replace the list instead of
                    // appending to it.
                    currentPage = 1;
                    requestData();
                    builder.dismiss();
                }
            });

        }

        if (view == mBtnXb) {
            ArrayList<String> list = new ArrayList<>();
            for (String str : Constant.FiltrateConstant.XB) {
                list.add(str);
            }
            TeacherPopupWindow.Builder builder = new TeacherPopupWindow.Builder(this);
            builder.showAsDropDown(view);
            builder.setList(list);

            builder.getAdapter().setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    mBtnXb.setText(adapter.getData().get(position).toString());
                    // Position 0 sends sex "1" and position 1 sends "2"; any other position clears
                    // the filter.
                    switch (position) {
                        case 0:
                            sex = "1";
                            break;
                        case 1:
                            sex = "2";
                            break;
                        default:
                            sex = "";
                    }
                    currentPage = 1;
                    requestData();
                    builder.dismiss();
                }
            });
        }

        if (view == mBtnGd) {
            // The drawer opens from the end edge, and the same button closes it.
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        }

        if (view == tvReset) {
            // Reset only moves the three grids back to their "全部" entries and clears the typed
            // prices. The filter fields and the list stay as they are until Confirm.
            courseAdapter.setSelectedPosition(0);
            priceAdapter.setSelectedPosition(0);
            gradeAdapter.setSelectedPosition(0);
            etPriceLow.setText("");
            etPriceHigh.setText("");
        }

        if (view == tvConfirm) {
            submit();
        }
    }

    private void submit() {
//        类型
        course = courseAdapter.getSelectedPosition() == 0 ? "" : courseList.get(courseAdapter.getSelectedPosition()).getId().toString();
//        价格区间
        String priceLow = etPriceLow.getText().toString();
        String priceHigh = etPriceHigh.getText().toString();
        // Typed bounds win only when both are filled, e.g. 20 and 80 give "20-80". If either is
        // blank, the selected price option's name is used, or an empty value for "全部".
        if (!TextUtils.isEmpty(priceLow) && !TextUtils.isEmpty(priceHigh)) {
            money = priceLow + "-" + priceHigh;
        } else {
            money = priceAdapter.getSelectedPosition() == 0 ? "" : priceList.get(priceAdapter.getSelectedPosition()).getName();
        }
//       年级
        type = gradeAdapter.getSelectedPosition() == 0 ? "" : gradeList.get(gradeAdapter.getSelectedPosition()).getId().toString();
        mDrawerLayout.closeDrawer(Gravity.END);
        // Closing the drawer and restarting at page 1 makes the filtered reply replace the current
        // list.
        currentPage = 1;
        requestData();
    }
}
