/*
 * Binds fans tasks into the item_daily_task layout: an icon picked by task id, the task name, its
 * description and a done-over-required counter.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.FansTaskBean;

public class FansTaskAdapter extends BaseQuickAdapter<FansTaskBean.TaskDTO, BaseViewHolder> {

    public FansTaskAdapter() {
        super(R.layout.item_daily_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansTaskBean.TaskDTO bean) {
        AppCompatImageView ivIcon = helper.getView(R.id.ivIcon);
        // Ids 10, 11 and 12 each map to their own icon; every other id falls back to the last
        // drawable.
        int iconId;
        if(bean.getId() == 10){
            iconId = R.drawable.icon_live_task_dt;
        }else if(bean.getId() == 11){
            iconId = R.drawable.icon_live_task_liaotian;
        }else if(bean.getId() == 12){
            iconId = R.drawable.icon_live_task_sxx;
        }else {
            iconId = R.drawable.icon_live_task_sqlb;
        }
        GlideApp.with(getContext()).load(iconId).into(ivIcon);
        // Progress reads achieved times over required times, so 2 done out of 5 shows "2/5".
        helper.setText(R.id.tvTitle, bean.getTaskName())
                .setText(R.id.tvNum, bean.getDescribe())
                .setText(R.id.tvStatus, bean.getAcTimes()+"/"+bean.getTimes());
    }

}
