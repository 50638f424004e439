/*
 * Fills a custom GrowthItemLayout for each growth task. It sets an icon chosen by matching the
 * task name, the description as title, the experience reward as subtitle, and progress as
 * completed times over total times.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.GrowthBean;
import com.ixlevia.skqili.widget.GrowthItemLayout;

public class MyGrowthAdapter extends BaseQuickAdapter<GrowthBean.Task, BaseViewHolder> {

    public MyGrowthAdapter() {
        super(R.layout.item_growth);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GrowthBean.Task item) {
        GrowthItemLayout growthLayout = baseViewHolder.getView(R.id.growthLayout);
        // Task names are compared exactly against literal strings. Any name other than 分享, 上课 or
        // 听电台, including null, gets the icon_growth_pjls icon.
        if("分享".equals(item.getTaskName())){
            growthLayout.setLeftIcon(R.drawable.icon_growth_fxyy);
        }else if("上课".equals(item.getTaskName())){
            growthLayout.setLeftIcon(R.drawable.icon_growth_syjk);
        }else if("听电台".equals(item.getTaskName())){
            growthLayout.setLeftIcon(R.drawable.icon_growth_tdt);
        }else {
            growthLayout.setLeftIcon(R.drawable.icon_growth_pjls);
        }
        growthLayout.setLeftTitle(item.getDescribe());
        growthLayout.setLeftSubtitle(item.getNum() + getContext().getResources().getString(R.string.经验值));
        // Example: acTimes 2 and times 5 show as 2/5.
        growthLayout.setRightTitle(item.getAcTimes() + "/" + item.getTimes());
    }
}
