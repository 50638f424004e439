/*
 * Binds the follow and recommend feed of dynamic posts: author, text, cover image, comment count,
 * like counter and a follow button. convert draws a full row. A notify call whose first payload is
 * the Integer tvAttention or tvLikeNum lets onBindViewHolder redraw only the follow button or only
 * the like counter. The follow and like rules are written out in both paths, so the two must stay
 * in step.
 */
package com.ixlevia.skqili.ui.activity.dynamic.adapter;

import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.DynamicListBean;

import java.util.List;

/**
 * 关注、推荐列表
 */
public class RecommendAdapter extends BaseQuickAdapter<DynamicListBean.DataDTO, BaseViewHolder> {

    /**
     * Payload value asking onBindViewHolder to redraw only the follow button.
     */
    public static final int tvAttention = 100;
    /**
     * Payload value asking for only the like counter to be redrawn. It differs from tvAttention so
     * the two requests can be told apart.
     */
    public static final int tvLikeNum = 101;

    private String mType;

    /**
     * Every row inflates the single item_dynamic_recommend layout.
     */
    public RecommendAdapter(String type) {
        super(R.layout.item_dynamic_recommend);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicListBean.DataDTO dataDTO) {
        // The post's uid is compared as text with the string stored under "uid". A match means the
        // post is the viewer's own, so the follow button is hidden.
        if (dataDTO.getUid().toString().equals(SPUtils.getInstance().getString("uid"))) {
            baseViewHolder.setVisible(R.id.tvAttention, false);
        } else {
            baseViewHolder.setVisible(R.id.tvAttention, true);
        }

        AppCompatImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(dataDTO.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
        // setText returns the holder, so the chain keeps the same holder for the follow button
        // below. The like count adds one when isLike is non-zero, which counts the viewer's own
        // like: likeNum 7 with isLike 1 shows 8.
        BaseViewHolder holder = baseViewHolder.setText(R.id.tvNickname, dataDTO.getNickname())
                .setText(R.id.tvTime, dataDTO.getTime())
                .setText(R.id.tvContent, dataDTO.getContent())
                .setText(R.id.tvCommentNum, dataDTO.getCommentNum().toString())
                .setText(R.id.tvLikeNum, dataDTO.getIsLike() == 0 ? dataDTO.getLikeNum().toString() : (dataDTO.getLikeNum() + 1) + "");
        // isAttention 0 means not followed and gives the 关注 text, textColor and the
        // shape_ddec50_r13 background. Any other value gives 已关注, textColorHint and shape_f8_r13.
        int attentionTextId;
        if (dataDTO.getIsAttention() == 0) {
            attentionTextId = R.string.关注;
        } else {
            attentionTextId = R.string.已关注;
        }
        // getView ends the chain so that setBackground can be called with a Drawable on the view
        // itself.
        holder.setText(R.id.tvAttention, getContext().getResources().getString(attentionTextId))
                .setTextColor(R.id.tvAttention, dataDTO.getIsAttention() == 0 ? getContext().getResources().getColor(R.color.textColor) : getContext().getResources().getColor(R.color.textColorHint))
                .getView(R.id.tvAttention)
                .setBackground(dataDTO.getIsAttention() == 0 ? getContext().getResources().getDrawable(R.drawable.shape_ddec50_r13) : getContext().getResources().getDrawable(R.drawable.shape_f8_r13));

        AppCompatImageView ivCover = baseViewHolder.getView(R.id.ivCover);
        // The cover's src is used first, so getCover() must be non-null here. When that src is
        // null or empty, the first attachment's src is used instead, and "" is used when there are
        // no attachments.
        String src = dataDTO.getCover().getSrc();
        if (TextUtils.isEmpty(src)) {
            src = dataDTO.getAttachment() == null || dataDTO.getAttachment().size() <= 0 ? "" : dataDTO.getAttachment().get(0).getSrc();
        }

        // The corner radius is 5dp converted to pixels with the screen density, e.g. 15 px at
        // density 3.
        GlideApp.with(getContext())
                .load(src)
                .error(R.drawable.img_loading_error)
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics())))
                .into(ivCover);
        // With no image src the cover is removed from the layout, so the error drawable from the
        // empty load is not shown.
        baseViewHolder.setGone(R.id.ivCover, TextUtils.isEmpty(src));

        AppCompatTextView tvLikeNum = baseViewHolder.getView(R.id.tvLikeNum);
        // Color and icon follow isLike; the count text was already set above, counting the
        // viewer's own like as the tvLikeNum payload branch does.
        if (dataDTO.getIsLike() == 0) {
            baseViewHolder.setTextColor(R.id.tvLikeNum, getContext().getResources().getColor(R.color.C666666));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_dynamic_like), null, null, null);
        } else {
            baseViewHolder.setTextColor(R.id.tvLikeNum, getContext().getResources().getColor(R.color.FF1446));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_dynamic_like_red), null, null, null);
        }
    }

    /**
     * Only the first payload is read. An Integer tvAttention or tvLikeNum redraws that one widget
     * from the item at position, using the same rules as convert. Any other payload leaves the row
     * as the superclass bound it.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            int type = (int) payloads.get(0);
            DynamicListBean.DataDTO bean = getData().get(position);
            if (type == tvAttention) {
                AppCompatTextView textView = holder.getView(R.id.tvAttention);
                textView.setText(bean.getIsAttention() == 0 ? getContext().getResources().getString(R.string.关注) : getContext().getResources().getString(R.string.已关注));
                textView.setTextColor(bean.getIsAttention() == 0 ? getContext().getResources().getColor(R.color.textColor) : getContext().getResources().getColor(R.color.textColorHint));
                textView.setBackground(bean.getIsAttention() == 0 ? getContext().getResources().getDrawable(R.drawable.shape_ddec50_r13) : getContext().getResources().getDrawable(R.drawable.shape_f8_r13));
            }

            if (type == tvLikeNum) {
                AppCompatTextView textView = holder.getView(R.id.tvLikeNum);
                textView.setText(bean.getIsLike() == 0 ? bean.getLikeNum().toString() : (bean.getLikeNum() + 1) + "");
                textView.setTextColor(bean.getIsLike() == 0 ? getContext().getResources().getColor(R.color.C666666) : getContext().getResources().getColor(R.color.FF1446));
                textView.setCompoundDrawablesWithIntrinsicBounds(bean.getIsLike() == 0 ? getContext().getResources().getDrawable(R.drawable.icon_dynamic_like) : getContext().getResources().getDrawable(R.drawable.icon_dynamic_like_red), null, null, null);
            }
        }
    }
}
