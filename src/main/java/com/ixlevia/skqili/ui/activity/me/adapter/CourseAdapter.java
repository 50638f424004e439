/*
 * Shows a course booking in item_course: name, course, a start time prefixed by the 开课时间2 string,
 * and a status badge. The badge's text and background come from the status code and, for any
 * status past 1, from whether the booking has already been commented on.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.CourseBean;

public class CourseAdapter extends BaseQuickAdapter<CourseBean.DataDTO, BaseViewHolder> {

    public CourseAdapter() {
        super(R.layout.item_course);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CourseBean.DataDTO item) {
        // Status 0 gives 待开课 on shape_f8_r5, and status 1 gives 进入直播间 on shape_ddec50_r18. Any
        // other status gives 写评价 on shape_ddec50_r18 when isComment is 0, and otherwise the
        // literal 已评价 on shape_f8_r5.
        String tvStatus = "";
        int statusBg = R.drawable.shape_f8_r5;
        if(item.getStatus() == 0){
            tvStatus = getContext().getResources().getString(R.string.待开课);
            statusBg = R.drawable.shape_f8_r5;
        }else if(item.getStatus() == 1){
            tvStatus = getContext().getResources().getString(R.string.进入直播间);
            statusBg = R.drawable.shape_ddec50_r18;
        }else {
            if(item.getIsComment() == 0){
                tvStatus = getContext().getResources().getString(R.string.写评价);
                statusBg = R.drawable.shape_ddec50_r18;
            }else {
                tvStatus = "已评价";
                statusBg = R.drawable.shape_f8_r5;
            }
        }
        // setGone hides the badge only when its text is empty. Each branch above sets either a
        // resource string or a literal, so the badge is hidden only if a resource string is itself
        // empty.
        baseViewHolder.setText(R.id.tvName,item.getName())
                .setText(R.id.tvCourse,item.getCourse())
                .setText(R.id.tvStartTime,getContext().getResources().getString(R.string.开课时间2) +item.getStartTime())
                .setGone(R.id.tvStatus,TextUtils.isEmpty(tvStatus))
                .setText(R.id.tvStatus,tvStatus)
                .setBackgroundResource(R.id.tvStatus,statusBg);
    }
}
