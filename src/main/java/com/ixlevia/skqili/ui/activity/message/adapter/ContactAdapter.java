/*
 * Binds contact rows from ContactBean.DataDTO items, drawing everything in convert. Each row gets
 * a round avatar, the nickname, the level and a line with fans and following counts. It also gets
 * a gender badge whose icon and background colour follow the contact's sex code.
 */
package com.ixlevia.skqili.ui.activity.message.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.ContactBean;

public class ContactAdapter extends BaseQuickAdapter<ContactBean.DataDTO, BaseViewHolder> {
    public ContactAdapter() {
        super(R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean.DataDTO item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.ivAvatar);

        // An empty avatar URL loads the error drawable directly rather than requesting an empty
        // path, and a failed load falls back to the same drawable.
        GlideApp.with(getContext())
                .load(TextUtils.isEmpty(item.getAvatar()) ? R.drawable.img_loading_error : item.getAvatar())
                .circleCrop()
                .error(R.drawable.img_loading_error)
                .into(ivAvatar);

        // The count line puts the fans value first and the attention value second, each in its
        // string form.
        helper.setText(R.id.tvNickname, item.getNickname())
                        .setText(R.id.tvLevel, item.getLevel().toString())
                        .setText(R.id.tvFansCount, String.format("%s 粉丝 · %s 关注", item.getFans(), item.getAttention()));
        AppCompatTextView tvGender = helper.getView(R.id.tvGender);
        // The tvGender background must be a GradientDrawable or this cast throws. mutate() gives it
        // its own state, so its colour is changed for this row alone.
        GradientDrawable drawable = (GradientDrawable) tvGender.getBackground().mutate();
        Drawable genderIcon;
        // Sex code 1 gives the male icon on C5B80F7 and code 2 gives the female icon on FF3297.
        // Any other code, such as 0, keeps the male icon but paints the badge C666666.
        switch (item.getSex()) {
            case 1:
                genderIcon = ContextCompat.getDrawable(getContext(), R.drawable.male);
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.C5B80F7));
                break;
            case 2:
                genderIcon = ContextCompat.getDrawable(getContext(), R.drawable.female);
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.FF3297));
                break;
            default:
                genderIcon = ContextCompat.getDrawable(getContext(), R.drawable.male);
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.C666666));
                break;
        }
        // The icon sits at the badge's left edge at its intrinsic size, and the other three sides
        // are cleared.
        tvGender.setCompoundDrawablesWithIntrinsicBounds(genderIcon, null, null, null);
    }
}
