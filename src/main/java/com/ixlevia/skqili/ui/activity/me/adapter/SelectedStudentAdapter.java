/*
 * Shows each selected student as an avatar only, in an item_selected_student row. The image is
 * loaded through GlideApp with rounded corners and a placeholder if loading fails.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.StudentBean;

public class SelectedStudentAdapter extends BaseQuickAdapter<StudentBean.DataDTO, BaseViewHolder> {

    public SelectedStudentAdapter() {
        super(R.layout.item_selected_student);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StudentBean.DataDTO item) {
        AppCompatImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        // The corner radius is 5 dp converted to pixels with the display metrics, so at a density
        // of 3 it becomes 15 px. The int cast drops any fraction, so a density of 1.5 gives 7 px
        // rather than 7.5.
        GlideApp.with(getContext())
                .load(item.getAvatar())
                .transform(new RoundedCorners((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5,
                        getContext().getResources().getDisplayMetrics())))
                .error(R.drawable.img_loading_error)
                .into(ivAvatar);
    }
}
