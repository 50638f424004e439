/*
 * Binds audience ranking rows into the shared item_audience layout. Each row shows a circular
 * avatar, a one-based rank, the nickname, an optional fans-club label and a level badge, and the
 * gift-count view stays hidden. The badge background and its left icon both depend on whether
 * getIdType() equals 2.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.AudienceListBean;

public class AudienceAdapter extends BaseQuickAdapter<AudienceListBean.DataDTO, BaseViewHolder> {

    public AudienceAdapter() {
        super(R.layout.item_audience);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudienceListBean.DataDTO bean) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(bean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
        // The rank is the adapter position plus one, and positions 0 to 2 are tinted DDEC50. So
        // position 2 shows a highlighted "3" and position 3 shows a white "4". The fans-club label
        // is hidden when the club level is -1; otherwise it reads the club name followed by the
        // level, so "Star" and 5 give "Star5".
        helper.setText(R.id.tvRank, (helper.getPosition() + 1) + "")
                .setTextColor(R.id.tvRank, helper.getPosition() < 3 ? getContext().getResources().getColor(R.color.DDEC50) : getContext().getResources().getColor(R.color.white))
                .setText(R.id.tvNickname, bean.getNickname())
                .setGone(R.id.tvFansClubLevel, bean.getClubLevel() == -1)
                .setText(R.id.tvFansClubLevel, bean.getFansClubName() + bean.getClubLevel().toString())
                .setText(R.id.tvLevel,bean.getLevel().toString())
                .setBackgroundResource(R.id.tvLevel,bean.getIdType() == 2? R.drawable.shape_ddec50_r7: R.drawable.shape_28b1ff_r7)
                .setGone(R.id.tvGiftNum, true);

        AppCompatTextView tvLevel = helper.getView(R.id.tvLevel);
        tvLevel.setCompoundDrawablesWithIntrinsicBounds(bean.getIdType() == 2? getContext().getResources().getDrawable(R.drawable.icon_hg_2): getContext().getResources().getDrawable(R.drawable.icon_hg),null,null,null);
    }



}
