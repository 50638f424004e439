/*
 * Renders the daily check-in days as item_daily_task_sign tiles, styling each tile from its is
 * flag. When getIs() is 0 the tile gets icon_task_sign_2, the a6b13c and 6f7628 shapes and
 * textColor for tvNum. Any other value switches all of them to icon_task_star, the ddec50 and
 * b1bd40 shapes and white.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.TaskSignBean;

public class SignAdapter extends BaseQuickAdapter<TaskSignBean.SignDTO, BaseViewHolder> {
    public SignAdapter() {
        super(R.layout.item_daily_task_sign);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskSignBean.SignDTO item) {
        AppCompatImageView ivStar = holder.getView(R.id.ivStar);
        GlideApp.with(getContext())
                .load(item.getIs() == 0 ? R.drawable.icon_task_sign_2 : R.drawable.icon_task_star)
                .into(ivStar);
        // The top shape on tvWeek and the bottom shape on llBottom are chosen from the same flag,
        // so both halves of a tile always change together. Only tvNum's colour is set here, not
        // its text.
        holder.setText(R.id.tvWeek, item.getWeek())
                .setBackgroundResource(R.id.tvWeek, item.getIs() == 0 ?
                        R.drawable.shape_a6b13c_r8_top : R.drawable.shape_ddec50_r8_top)
                .setBackgroundResource(R.id.llBottom, item.getIs() == 0 ?
                        R.drawable.shape_6f7628_r8_bottom : R.drawable.shape_b1bd40_r8_bottom)
                .setTextColor(R.id.tvNum, item.getIs() == 0 ?
                        getContext().getResources().getColor(R.color.textColor) :
                        getContext().getResources().getColor(R.color.white));
    }
}
