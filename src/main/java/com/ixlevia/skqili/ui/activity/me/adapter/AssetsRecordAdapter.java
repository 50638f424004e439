/*
 * Fills item_assets_record rows from AssetsRecordBean.DataDTO records, showing amount, remark, a
 * type label written as a literal string, and creation time.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.AssetsRecordBean;

public class AssetsRecordAdapter extends BaseQuickAdapter<AssetsRecordBean.DataDTO, BaseViewHolder> {

    public AssetsRecordAdapter() {
        super(R.layout.item_assets_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AssetsRecordBean.DataDTO item) {
        baseViewHolder.setText(R.id.tvMoney,item.getMoney());
        baseViewHolder.setText(R.id.tvMark,item.getMark());
        // Starts empty, so a type the switch does not list, for example 4, gets a blank label
        // rather than a recycled row's old text. Type 1 maps to 充值, types 2, 10 and 30 map to 支出,
        // and types 3 and 20 map to 收入.
        String type = "";
        switch (item.getType()){
            case 1://充值
                type = "充值";
                break;
            case 2:
            case 10://支出
            case 30:
                type = "支出";
                break;
            case 3:
            case 20:
                type = "收入";
                break;
        }
        baseViewHolder.setText(R.id.tvType,type);
        baseViewHolder.setText(R.id.tvTime,item.getCreatedAt());
    }
}
