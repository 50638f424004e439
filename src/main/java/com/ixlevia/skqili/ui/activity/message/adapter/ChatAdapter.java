/*
 * Adapter for chat rows of three kinds: time rows, left rows and right rows. The constructor maps
 * each ChatBean type constant to its own layout, and the multi-item base adapter picks the layout
 * from each item's type.
 */
package com.ixlevia.skqili.ui.activity.message.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.ChatBean;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {

    public ChatAdapter(List<ChatBean> data) {
        super(data);
        addItemType(ChatBean.TIME, R.layout.item_chat_time);
        addItemType(ChatBean.LEFT, R.layout.item_chat_left);
        addItemType(ChatBean.RIGHT, R.layout.item_chat_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {

    }

}
