package com.ixlevia.skqili.ui.activity.message.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.ChatBean;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {

    public ChatAdapter(List<ChatBean> data) {
        super(data);
        // ChatBean item types must be 0, 1 or 2, matching the time, left and right chat layouts.
        addItemType(0, R.layout.item_chat_time);
        addItemType(1, R.layout.item_chat_left);
        addItemType(2, R.layout.item_chat_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {

    }

}
