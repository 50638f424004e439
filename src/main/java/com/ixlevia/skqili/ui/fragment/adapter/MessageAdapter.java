/*
 * Inflates item_message for each entry, which may be any object, and binds no data, so every row
 * shows the layout as declared.
 */
package com.ixlevia.skqili.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;

/**
 * 消息
 */
public class MessageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
    }
}
