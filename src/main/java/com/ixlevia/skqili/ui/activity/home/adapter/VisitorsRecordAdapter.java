/*
 * Binds a visitor record to a row: circular avatar, fan and following counts, nickname, and a
 * follow button whose text, color and background show whether the record is followed.
 */
package com.ixlevia.skqili.ui.activity.home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.FansBean;

public class VisitorsRecordAdapter extends BaseQuickAdapter<FansBean.DataDTO, BaseViewHolder> {
    public VisitorsRecordAdapter() {
        super(R.layout.item_visitors_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FansBean.DataDTO fansDTO) {
        AppCompatImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        // An empty or null avatar string loads the error drawable instead, so the row still gets a
        // circular placeholder.
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(fansDTO.getAvatar())? R.drawable.img_loading_error : fansDTO.getAvatar())
                .circleCrop()
                .into(ivAvatar);
        baseViewHolder.setText(R.id.tv_fans, "粉丝:" + fansDTO.getFans());
        baseViewHolder.setText(R.id.tv_gz, "关注:" + fansDTO.getAttention());
        baseViewHolder.setText(R.id.tvNickname, fansDTO.getNickname());

        // All three button properties test the same value. 0 shows the follow text in white on
        // shape_ddec50_r13, and any other value shows the followed text in the hint color on
        // shape_f8_r13. This matches how the activity chooses between follow and unfollow.
        baseViewHolder.setText(R.id.tv_follow, fansDTO.getIsAttention() == 0 ? getContext().getResources().getString(R.string.关注) : getContext().getResources().getString(R.string.已关注))
                .setTextColor(R.id.tv_follow, ContextCompat.getColor(getContext(), fansDTO.getIsAttention() == 0 ? R.color.white : R.color.textColorHint))
                .setBackgroundResource(R.id.tv_follow, fansDTO.getIsAttention() == 0 ? R.drawable.shape_ddec50_r13 : R.drawable.shape_f8_r13);
    }
}
