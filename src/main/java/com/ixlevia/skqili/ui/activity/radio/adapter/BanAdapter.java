/*
 * Binds banned-user rows, showing the nested user's avatar as a circle and the user's nickname.
 * Both values are read through getUser(), so each entry is expected to carry a user.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.BanBean;

public class BanAdapter extends BaseQuickAdapter<BanBean, BaseViewHolder> {

    public BanAdapter() {
        super(R.layout.item_ban);
    }

    @Override
    protected void convert(BaseViewHolder helper, BanBean bean) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(bean.getUser().getAvatar()).circleCrop().into(ivAvatar);
        helper.setText(R.id.tvNickname, bean.getUser().getNickname());
    }

}
