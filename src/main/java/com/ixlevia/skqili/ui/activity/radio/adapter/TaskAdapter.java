/*
 * Shows daily tasks in item_daily_task rows, each with an icon chosen by task id, the task name, a
 * reward count prefixed with "x" and a completion status. A star is drawn to the left of the
 * count.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.TaskSignBean;

public class TaskAdapter extends BaseQuickAdapter<TaskSignBean.TaskDTO, BaseViewHolder> {
    public TaskAdapter() {
        super(R.layout.item_daily_task);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskSignBean.TaskDTO item) {
        AppCompatImageView ivIcon = holder.getView(R.id.ivIcon);
        // Id 1 gives the chat icon and 2 the share icon; any other id, such as 0 or 3, gives the
        // join-club icon.
        int icon = item.getId() == 1 ? R.drawable.icon_task_chat :
                item.getId() == 2 ? R.drawable.icon_task_share : R.drawable.icon_task_join_club;
        GlideApp.with(getContext())
                .load(icon)
                .into(ivIcon);
        holder.setText(R.id.tvTitle, item.getTaskName())
                .setText(R.id.tvNum, "x" + item.getNum())
                .setText(R.id.tvStatus, item.getIs() == 0 ? "未完成" : "已完成");
        AppCompatTextView tvNum = holder.getView(R.id.tvNum);
        // The star is set at its intrinsic size on every bind, so a count of 5 reads as the star
        // followed by "x5".
        tvNum.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_task_star),null,null,null);
    }
}
