/*
 * Binds rows for two user lists chosen by the constructor's type: 1 selects the fans list and any
 * other value the following list. convert draws the avatar, nickname, counts and follow button.
 * onBindViewHolder adds a partial path: when the first payload is tvFollow, it redraws only the
 * follow button from the item's current isFriend value. A change in follow state can therefore
 * refresh one button without rebinding the whole row.
 */
package com.ixlevia.skqili.ui.activity.message.adapter;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.FansBean;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean.DataDTO, BaseViewHolder> {

    /**
     * Fixed at construction; it decides which texts and styles the follow button uses.
     */
    private int mType;

    /**
     * Payload value that onBindViewHolder recognises as a request to redraw only tv_follow.
     */
    public static final int tvFollow        = 100;

    public FansAdapter(int type) {
        super(R.layout.item_fans);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.DataDTO item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(item.getAvatar()) ? R.drawable.image_loading_bg : item.getAvatar())
                .error(R.drawable.img_loading_error)
                .circleCrop()
                .into(ivAvatar);
        helper.setText(R.id.tvNickname, item.getNickname())
                .setText(R.id.tvFansCount, String.format("%s%s · %s%s", item.getFans(), getContext().getResources().getString(R.string.粉丝), item.getAttention(), getContext().getResources().getString(R.string.关注)));

        // In the fans list, isFriend 0 shows R.string.回粉 in white on shape_ddec50_r13. Any other
        // value shows R.string.已关注 in the hint colour on shape_f8_r13.
        if (mType == 1) {//粉丝
            helper.setText(R.id.tv_follow, item.getIsFriend() == 0 ? getContext().getResources().getString(R.string.回粉) : getContext().getResources().getString(R.string.已关注))
                    .setTextColor(R.id.tv_follow, getContext().getResources().getColor(item.getIsFriend() == 0 ? R.color.white : R.color.textColorHint))
                    .setBackgroundResource(R.id.tv_follow, item.getIsFriend() == 0 ? R.drawable.shape_ddec50_r13 : R.drawable.shape_f8_r13);
        } else {//关注
            // On a full bind, the following list always uses the followed style, whatever isFriend
            // holds.
            helper.setText(R.id.tv_follow, getContext().getResources().getString(R.string.已关注))
                    .setTextColor(R.id.tv_follow, getContext().getResources().getColor(R.color.textColorHint))
                    .setBackgroundResource(R.id.tv_follow, R.drawable.shape_f8_r13);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is examined, and only when it is an Integer; anything else leaves
        // just the base binding.
        if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            int type = (int) payloads.get(0);
            FansBean.DataDTO dataDTO = getData().get(position);
            if (type == tvFollow) {
                AppCompatTextView tv_follow = holder.getView(R.id.tv_follow);
                if (mType == 1) {//粉丝
                    tv_follow.setText(dataDTO.getIsFriend() == 0 ? getContext().getResources().getString(R.string.回粉) : getContext().getResources().getString(R.string.已关注));
                } else {//关注
                    // Unlike convert, this path makes isFriend 0 in the following list show
                    // R.string.关注, so an unfollowed row gets the follow prompt.
                    tv_follow.setText(dataDTO.getIsFriend() == 0 ? getContext().getResources().getString(R.string.关注) : getContext().getResources().getString(R.string.已关注));
                }
                tv_follow.setTextColor(dataDTO.getIsFriend() == 0 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.textColorHint));
                tv_follow.setBackgroundResource(dataDTO.getIsFriend() == 0 ? R.drawable.shape_ddec50_r13 : R.drawable.shape_f8_r13);
            }
        }
    }
}
