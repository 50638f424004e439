/*
 * Shows each image attachment of a dynamic post in an item_dynamic_img row by loading its src
 * through Glide into ivImage. img_loading_error is shown when the load fails.
 */
package com.ixlevia.skqili.ui.activity.dynamic.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.DynamicBean;

public class ImageAdapter extends BaseQuickAdapter<DynamicBean.AttachmentDTO, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_dynamic_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicBean.AttachmentDTO attachmentDTO) {
        AppCompatImageView imageView = holder.getView(R.id.ivImage);
        GlideApp.with(getContext()).load(attachmentDTO.getSrc()).error(R.drawable.img_loading_error).into(imageView);
    }
}
