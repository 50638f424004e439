/*
 * Binds skill-detail comments (SkillBean.CommentDTO) to item_comment rows. Each row shows a
 * circle-cropped avatar loaded through GlideApp, the nickname, time and content, and an assessment
 * label with a face icon. The assessment code chooses both the label text and the left compound
 * drawable in the same branch, so the two always change together.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.SkillBean;

/**
 * Skill Details Comment
 */
public class CommentAdapter extends BaseQuickAdapter<SkillBean.CommentDTO, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SkillBean.CommentDTO item) {
        AppCompatImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        // Glide loads into the image view asynchronously and shows img_loading_error if the avatar
        // cannot be loaded.
        GlideApp.with(getContext())
                .load(item.getAvatar())
                .circleCrop()
                .error(R.drawable.img_loading_error)
                .into(ivAvatar);

        baseViewHolder.setText(R.id.tvNickname,item.getNickname());
        baseViewHolder.setText(R.id.tvTime,item.getTime());
        baseViewHolder.setText(R.id.tvContent,item.getContent());

        AppCompatTextView tvAssess = baseViewHolder.getView(R.id.tvAssess);
        Drawable drawable = null;
        if(item.getAssess() == 1){//非常满意
            // Assessments 1 and 2 share the icon_face_manyi drawable and differ only in their
            // label text.
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_face_manyi);
            baseViewHolder.setText(R.id.tvAssess,getContext().getResources().getString(R.string.非常满意));
        }else if(item.getAssess() == 2){//满意
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_face_manyi);
            baseViewHolder.setText(R.id.tvAssess,getContext().getResources().getString(R.string.满意));
        }else if(item.getAssess() == 3){//一般
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_face_yiban);
            baseViewHolder.setText(R.id.tvAssess,getContext().getResources().getString(R.string.一般));
        }else {//不满意
            // Every assessment other than 1, 2 or 3, including 0 and negative values, falls
            // through to the 不满意 text and icon.
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_face_bumanyi);
            baseViewHolder.setText(R.id.tvAssess,getContext().getResources().getString(R.string.不满意));
        }
        // The face goes on the left side of the label at its intrinsic size, and the top, right
        // and bottom drawables are cleared with null.
        tvAssess.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }
}
