/*
 * Lists the grades and courses fetched from the server and broadcasts each picked item on the
 * BusUtils tag "choose_grade"; unlike the feedback type screen, it stays open after a pick.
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
import com.ixlevia.skqili.ui.activity.me.adapter.GradeCourseTypeAdapter;

import java.util.List;

//  年级、科目选择
public class GradeTypeActivity extends MyActivity {
    private RecyclerView recyclerView;
    private GradeCourseTypeAdapter mAdapter;
    private List<GradeCourseBean> mListData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_type;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new GradeCourseTypeAdapter();
        // The adapter reports a position, and onItemSelectListener turns it into the bean.
        mAdapter.setOnItemSelectListener(i -> onItemSelectListener(i));
        recyclerView.setAdapter(mAdapter);
    }

    private void onItemSelectListener(int position) {
        // Reads from the adapter's own data rather than from mListData, so the bean matches what
        // is shown.
        GradeCourseBean gradeCourseBean = mAdapter.getData().get(position);
        // Every pick posts, so several taps send several events to whatever is registered for this
        // tag.
        BusUtils.post("choose_grade", gradeCourseBean);
    }

    @Override
    protected void initData() {
        // One GET request when the screen opens; the response list is both kept in mListData and
        // shown.
        EasyHttp.get(this)
                .api(new TeacherGradeApi())
                .request(new HttpCallback<HttpData<List<GradeCourseBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GradeCourseBean>> result) {
                        mListData = result.getData();
                        mAdapter.setList(mListData);
                    }
                });
    }
}
