/*
 * Binds schedule entries (PlanBean.DataDTO) to item_schedule_manage rows, showing skill name,
 * course, count, and a start time prefixed by the 开课时间2 string.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.PlanBean;

/**
 * 日程管理 Adapter
 */
public class ScheduleManageAdapter extends BaseQuickAdapter<PlanBean.DataDTO, BaseViewHolder> {

    public ScheduleManageAdapter() {
        super(R.layout.item_schedule_manage);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PlanBean.DataDTO item) {
        // Each setter returns the same holder, so all four fields are set in one chained
        // statement. The count object is turned into text with toString before it is shown.
        baseViewHolder.setText(R.id.tvSkillName,item.getSkillName())
                .setText(R.id.tvCourse,item.getCourse())
                .setText(R.id.tvCount,item.getCount().toString())
                .setText(R.id.tvStartTime,getContext().getResources().getString(R.string.开课时间2) + item.getStartTime());
    }
}
