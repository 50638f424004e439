/*
 * List adapter for message reminder rows, inflating item_message_remind for every item whatever
 * its type.
 */
package com.ixlevia.skqili.ui.activity.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;

public class MessageRemindAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public MessageRemindAdapter() { super(R.layout.item_message_remind); }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
