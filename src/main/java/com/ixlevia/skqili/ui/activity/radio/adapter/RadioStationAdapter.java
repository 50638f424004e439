/*
 * Binds each radio station entry to an item_radio_station row, with BaseQuickAdapter calling
 * convert once for each row it shows. Each row gets a label tag tinted by whether the station is
 * official, a cover with rounded corners, a circular avatar, and the title, nickname and audience
 * count.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.RadioStationListBean;

// 电台
public class RadioStationAdapter extends BaseQuickAdapter<RadioStationListBean.DataDTO, BaseViewHolder> {

    /**
     * The single layout id gives every row the same view type.
     */
    public RadioStationAdapter() {
        super(R.layout.item_radio_station);
    }

    @Override
    protected void convert(BaseViewHolder holder, RadioStationListBean.DataDTO item) {
        AppCompatTextView tvLeftTitle = holder.getView(R.id.tv_left_title);
        tvLeftTitle.setText(item.getLabel());
        // Layout background must be a GradientDrawable (a shape), or this cast throws
        // ClassCastException. mutate() gives this row's tag its own colour state.
        GradientDrawable gradientDrawable = (GradientDrawable) tvLeftTitle.getBackground().mutate();
        // Only isOfficial == 1 gets colorAccent; any other value, such as 0 or 2, gets C28CBE2.
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), item.getIsOfficial() == 1 ?
                R.color.colorAccent : R.color.C28CBE2));
        // Both branches run on every bind because reused holders keep their last visibility; a
        // null or empty label hides the tag.
        tvLeftTitle.setVisibility(StringUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);

        AppCompatImageView ivCover = holder.getView(R.id.ivCover);
        // The corner radius is 5dp converted to pixels and truncated to an int, so a display
        // density of 3.0 gives 15 px.
        GlideApp.with(getContext())
                .load(item.getThumb())
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        5, getContext().getResources().getDisplayMetrics())))
                .into(ivCover);
        AppCompatImageView ivAvatar = holder.getView(R.id.ivAvatar);
        GlideApp.with(getContext())
                .load(item.getAvatar())
                .circleCrop()
                .into(ivAvatar);
        // toString is called on getNum(), so a null audience count throws NullPointerException.
        holder.setText(R.id.tvContent, item.getTitle())
                .setText(R.id.tvNickname, item.getNickname())
                .setText(R.id.tvAudience, item.getNum().toString());
    }
}
