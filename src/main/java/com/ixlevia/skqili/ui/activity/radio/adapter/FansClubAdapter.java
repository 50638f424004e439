/*
 * Shows fans-club members in the item_audience layout with a one-based rank, avatar, nickname and
 * a club label built from the club name and level. The level badge and gift-count view are hidden.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.AudienceListBean;

public class FansClubAdapter extends BaseQuickAdapter<AudienceListBean.DataDTO, BaseViewHolder> {

    public FansClubAdapter() {
        super(R.layout.item_audience);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudienceListBean.DataDTO bean) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(bean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
        // The club label's visibility is left to the layout, and its text is the club name
        // followed by the level, so "Star" and 2 give "Star2". Positions 0 to 2 show ranks 1 to 3
        // in DDEC50.
        helper.setText(R.id.tvRank, (helper.getPosition() + 1) + "")
                .setTextColor(R.id.tvRank, helper.getPosition() < 3 ? getContext().getResources().getColor(R.color.DDEC50) : getContext().getResources().getColor(R.color.white))
                .setText(R.id.tvNickname, bean.getNickname())
                .setText(R.id.tvFansClubLevel, bean.getFansClubName() + bean.getClubLevel().toString())
                .setGone(R.id.tvLevel, true)
                .setGone(R.id.tvGiftNum, true);
    }

}
