/*
 * Binds each InfoTeachBean.DataDTO to an item_home_list row. The avatar is loaded through Glide
 * with 12dp rounded corners and an error image. The text fields get the name, type, class count,
 * price and age. The gender badge gets a colour and icon chosen by the sex code. Up to three tag
 * chips are rebuilt from the course names.
 */
package com.ixlevia.skqili.ui.fragment.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.InfoTeachBean;

import java.util.List;

/**
 * 首页
 */
public class HomeAdapter extends BaseQuickAdapter<InfoTeachBean.DataDTO, BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.item_home_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoTeachBean.DataDTO item) {
        // 圆角大小
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getContext().getResources().getDisplayMetrics());
        // radius is 12dp converted to pixels for this display, e.g. 36px at density 3.0;
        // RoundedCorners applies it as a Glide transform.
        RoundedCorners rounded = new RoundedCorners(radius);

        // If the avatar fails to load, img_loading_error is shown in the icon view instead.
        GlideApp.with(getContext()).load(item.getAvatar())
                .error(R.drawable.img_loading_error)    //设置错误图片
                .transform(rounded)
                .into((ImageView) holder.getView(R.id.iv_icon));

        // Count and price are concatenated with their unit suffixes, so a num of 5 shows as
        // "5人已上课". tv_gender receives the age text; sex is shown only through that view's
        // background colour and left icon.
        holder.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_level, item.getTypeName())
                .setText(R.id.tv_num, item.getNum() + "人已上课")
                .setText(R.id.tv_money, item.getMoney() + "起立币/课")
                .setText(R.id.tv_gender, item.getAge());

        AppCompatTextView tvSex = holder.getView(R.id.tv_gender);
        // mutate() gives this row's background its own state, so its colour is not shared with
        // other rows.
        GradientDrawable drawableBg = (GradientDrawable) tvSex.getBackground().mutate();
        // Stays null for any sex code other than 0, 1 or 2, so such rows show no gender icon.
        Drawable drawableSex = null;
        // 1 and 2 each get their own colour and icon; 0 gets a grey background with the male icon.
        switch (item.getSex()) {
            case 1:
                drawableBg.setColor(ContextCompat.getColor(getContext(), R.color.C5B80F7));
                drawableSex = ContextCompat.getDrawable(getContext(), R.drawable.male);
                break;
            case 2:
                drawableBg.setColor(ContextCompat.getColor(getContext(), R.color.FF3297));
                drawableSex = ContextCompat.getDrawable(getContext(), R.drawable.female);
                break;
            case 0:
                drawableBg.setColor(ContextCompat.getColor(getContext(), R.color.C666666));
                drawableSex = ContextCompat.getDrawable(getContext(), R.drawable.male);
                break;
            default:
                break;
        }

        // The icon goes in the left slot, sized to its intrinsic bounds; a null drawable leaves
        // that slot empty.
        tvSex.setCompoundDrawablesWithIntrinsicBounds(drawableSex, null, null, null);

        // 设置标签
        List<String> tags = item.getCourseName();
        // The chips are rebuilt on every bind because rows are reused for other items; both
        // branches remove the previous children first.
        LinearLayoutCompat llFlow = holder.getView(R.id.ll_flow);
        if (!tags.isEmpty()) {
            llFlow.removeAllViews();
            // A single LayoutParams instance is shared by every chip created in this bind.
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int textColor = ContextCompat.getColor(getContext(), R.color.textColorHint);
            int bg = R.drawable.shape_layout_gray_bg;
            int MAX_TEXT_NUM = 3;
            // At most three chips are shown; e.g. five course names produce chips for only the
            // first three.
            int size = Math.min(tags.size(), MAX_TEXT_NUM);
            for (int i = 0; i < size; i++) {
                AppCompatTextView tv = new AppCompatTextView(getContext());
                tv.setTextColor(textColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setLayoutParams(layoutParams);
                tv.setBackgroundResource(bg);
                tv.setText(tags.get(i));
                tv.setPadding(SizeUtils.dp2px(9), SizeUtils.dp2px(3),
                        SizeUtils.dp2px(9), SizeUtils.dp2px(3));
                // Inserting at index i into the emptied layout keeps the chips in list order.
                llFlow.addView(tv, i);
            }
        } else {
            llFlow.removeAllViews();
        }
    }
}
