/*
 * Loads a list of GradeCourseBean entries once from TeacherCourseApi and shows them in a
 * GradeCourseTypeAdapter. Selecting an item posts that bean on the BusUtils tag "choose_course"
 * for whichever receiver is registered for that tag. This screen stays open, because nothing here
 * calls finish.
 */
package com.ixlevia.skqili.ui.activity.me;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherCourseApi;
import com.ixlevia.skqili.response.GradeCourseBean;
import com.ixlevia.skqili.ui.activity.me.adapter.GradeCourseTypeAdapter;

import java.util.List;

/**
 * 课程分类
 */
public class CourseTypeActivity extends MyActivity {
    private RecyclerView recyclerView;
    private List<GradeCourseBean> mListData;
    private GradeCourseTypeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_type;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new GradeCourseTypeAdapter();
        mAdapter.setOnItemSelectListener(this::onItemSelectListener);
        recyclerView.setAdapter(mAdapter);
    }

    private void onItemSelectListener(int i) {
        // The index from the selection callback is looked up in the adapter's current data, so it
        // refers to rows that the request has already filled in.
        GradeCourseBean bean = mAdapter.getData().get(i);
        // Only receivers registered with BusUtils under this exact tag when the post happens get
        // the bean.
        BusUtils.post("choose_course",bean);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api(new TeacherCourseApi())
                .request(new HttpCallback<HttpData<List<GradeCourseBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GradeCourseBean>> result) {
                        mListData = result.getData();
                        mAdapter.setList(mListData);
                    }
                });
    }
}
