/*
 * Binds each comment of a dynamic post into an item_dynamic_comment row with avatar, nickname,
 * time, content and a like counter. A full bind goes through convert. A notify call whose first
 * payload is the Integer tvZan lets onBindViewHolder redraw just the like counter from the item's
 * current fields. Both paths work out the shown count, color and icon from the same isLike and zan
 * fields, so a change to one must be made in the other.
 */
package com.ixlevia.skqili.ui.activity.dynamic.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.DynamicBean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseQuickAdapter<DynamicBean.CommontDTO, BaseViewHolder> {

    /**
     * Payload value passed with a change notification to ask for a counter-only refresh. It is an
     * int payload and is unrelated to the R.id.tvZan view id that shares its name.
     */
    public static final int tvZan = 100;

    public CommentAdapter() {
        super(R.layout.item_dynamic_comment);
    }


    /**
     * Runs for a full bind. The avatar is loaded circle-cropped, with img_loading_error shown if
     * the load fails.
     */
    @Override
    protected void convert(BaseViewHolder holder, DynamicBean.CommontDTO item) {
        AppCompatImageView ivAvatar = holder.getView(R.id.ivAvatar);
        GlideApp.with(getContext()).load(item.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
        // A zero count shows the R.string.赞 label instead of "0"; a liked item counts the viewer's
        // own like. isLike 0 means not liked and picks the grey color and plain icon; any other
        // value picks the red ones.
        int num = item.getIsLike() == 0 ? item.getZan() : item.getZan() + 1;
        holder.setText(R.id.tvNickname, item.getNickname())
                .setText(R.id.tvTime, item.getTime())
                .setText(R.id.tvZan, num == 0 ? getContext().getResources().getString(R.string.赞) : String.valueOf(num))
                .setTextColor(R.id.tvZan, item.getIsLike() == 0 ? getContext().getResources().getColor(R.color.C666666) : getContext().getResources().getColor(R.color.FF1446))
                .setText(R.id.tvContent, item.getContent());
        // The like icon goes in the left compound drawable slot, and the top, right and bottom
        // slots are cleared.
        AppCompatTextView tvZan = holder.getView(R.id.tvZan);
        tvZan.setCompoundDrawablesWithIntrinsicBounds(item.getIsLike() == 0 ? getContext().getResources().getDrawable(R.drawable.icon_dynamic_like) : getContext().getResources().getDrawable(R.drawable.icon_dynamic_like_red), null, null, null);
    }

    /**
     * The superclass bind runs first. Only the first payload is read, and only an Integer equal to
     * tvZan changes anything here: the counter is then recomputed from the item at position. For
     * example, zan 4 with isLike 1 shows 5 in red, and zan 0 with isLike 0 shows the 赞 label in
     * grey.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            int type = (int) payloads.get(0);
            DynamicBean.CommontDTO bean = getData().get(position);
            if (type == tvZan) {
                AppCompatTextView textView = holder.getView(R.id.tvZan);
                int num = bean.getIsLike() == 0 ? bean.getZan() : bean.getZan() + 1;
                textView.setText(num == 0 ? getContext().getResources().getString(R.string.赞) : String.valueOf(num));
                textView.setTextColor(bean.getIsLike() == 0 ? getContext().getResources().getColor(R.color.C666666) : getContext().getResources().getColor(R.color.FF1446));
                textView.setCompoundDrawablesWithIntrinsicBounds(bean.getIsLike() == 0 ? getContext().getResources().getDrawable(R.drawable.icon_dynamic_like) : getContext().getResources().getDrawable(R.drawable.icon_dynamic_like_red), null, null, null);

            }
        }
    }
}
