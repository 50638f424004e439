/*
 * Lists grade types fetched with TeacherGradeApi and posts the tapped one as a GradeCourseBean on
 * the choose_grade bus tag. chooseGradeResponse in TeacherApplyActivity handles that tag. The list
 * loads once in initData, and the selected position indexes the adapter's data.
 */
package com.ixlevia.skqili.ui.activity.me;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherGradeApi;
import com.ixlevia.skqili.response.GradeCourseBean;
import com.ixlevia.skqili.ui.activity.me.adapter.TeacherGradeAdapter;

import java.util.List;

/**
 * 教师申请阶段选择
 */
public class TeacherGradeActivity extends MyActivity {

    private RecyclerView recyclerView;
    private TeacherGradeAdapter mAdapter;
    private List<GradeCourseBean> mListData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_grade;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        mAdapter=new TeacherGradeAdapter();
        // The lambda forwards the adapter's selected position. The adapter is set on the
        // RecyclerView before any data arrives.
        mAdapter.setOnItemSelectListener(position -> onItemSelectListener(position));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Looks up the bean in the adapter's data rather than in mListData. The screen stays open
     * after posting.
     */
    private void onItemSelectListener(int position) {
        GradeCourseBean gradeTypeBean=mAdapter.getData().get(position);
        BusUtils.post("choose_grade",gradeTypeBean);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new TeacherGradeApi())
                .request(new HttpCallback<HttpData<List<GradeCourseBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GradeCourseBean>> result) {
                        mListData=result.getData();
                        mAdapter.setList(mListData);

                    }
                });
    }
}
