/*
 * Binds FeedbackTypeBean items to item_feedback_type rows by setting each row's tvName to the
 * bean's name; the adapter itself handles no clicks.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.FeedbackTypeBean;

/**
 * The feedback question types, one name a row.
 */
public class FeedbackTypeAdapter extends BaseQuickAdapter<FeedbackTypeBean, BaseViewHolder> {

    public FeedbackTypeAdapter() {
        super(R.layout.item_feedback_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FeedbackTypeBean item) {
        baseViewHolder.setText(R.id.tvName, item.getName());
    }
}
