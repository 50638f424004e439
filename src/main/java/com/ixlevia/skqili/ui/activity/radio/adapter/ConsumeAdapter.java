/*
 * Reuses the item_audience layout for spending rows. Each row shows the nested user's avatar and
 * nickname, with the price text in the gift-count view, and the fans-club label and level badge
 * are always hidden.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.ConsumeBean;

public class ConsumeAdapter extends BaseQuickAdapter<ConsumeBean.DataDTO, BaseViewHolder> {

    public ConsumeAdapter() {
        super(R.layout.item_audience);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeBean.DataDTO bean) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(bean.getUser().getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
        // Ranking follows the audience list: position plus one, with ranks 1 to 3 tinted DDEC50
        // and all later ranks white.
        helper.setText(R.id.tvRank, (helper.getPosition() + 1) + "")
                .setTextColor(R.id.tvRank, helper.getPosition() < 3 ? getContext().getResources().getColor(R.color.DDEC50) : getContext().getResources().getColor(R.color.white))
                .setText(R.id.tvNickname, bean.getUser().getNickname())
                .setText(R.id.tvGiftNum, bean.getPrice())
                .setGone(R.id.tvFansClubLevel, true)
                .setGone(R.id.tvLevel, true);
    }

}
