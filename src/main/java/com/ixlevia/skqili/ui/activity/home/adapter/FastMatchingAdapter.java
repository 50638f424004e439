/*
 * Shows each teacher course as one text row holding the course name, using
 * item_fast_matching_layout; no click handling is set here.
 */
package com.ixlevia.skqili.ui.activity.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.TeacherCourseBean;

public class FastMatchingAdapter extends BaseQuickAdapter<TeacherCourseBean, BaseViewHolder> {

    public FastMatchingAdapter() {
        super(R.layout.item_fast_matching_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherCourseBean teacherCourseBean) {
        baseViewHolder.setText(R.id.tv_content,teacherCourseBean.getName());
    }
}
