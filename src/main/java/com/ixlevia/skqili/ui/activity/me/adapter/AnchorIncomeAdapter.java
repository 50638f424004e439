/*
 * Renders AnchorIncomeBean.DataDTO records into item_anchor_income rows: amount, remark, a type
 * label taken from string resources, and creation time. The base adapter calls convert on every
 * bind and each text view is written every time, so a recycled row never keeps a previous record's
 * values.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.AnchorIncomeBean;

/**
 * anchor account income
 */
public class AnchorIncomeAdapter extends BaseQuickAdapter<AnchorIncomeBean.DataDTO, BaseViewHolder> {

    public AnchorIncomeAdapter() {
        super(R.layout.item_anchor_income);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AnchorIncomeBean.DataDTO item) {
        baseViewHolder.setText(R.id.tvCount, item.getMoney());
        baseViewHolder.setText(R.id.tvMark, item.getMark());
        // Types 1 and 20 share the 收入 label and 10 gets 支出. Any other type gets no label.
        switch (item.getType()){
            case 1:
            case 20:
                baseViewHolder.setText(R.id.tvType,getContext().getResources().getString(R.string.收入));
                break;
            case 10://支出
                baseViewHolder.setText(R.id.tvType,getContext().getResources().getString(R.string.支出));
                break;
            default:
                // Clearing the label here keeps a recycled row from showing the 收入 or 支出 text of
                // the record it held before.
                baseViewHolder.setText(R.id.tvType, "");
                break;
        }
        baseViewHolder.setText(R.id.tvTime,item.getCreatedAt());
    }
}
