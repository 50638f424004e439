/*
 * Binds a list of RegionBean items to rows inflated from item_address. Each row shows only the
 * region's name, and the base adapter calls convert once for each row it binds.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.RegionBean;

public class AddressAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {

    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RegionBean item) {
        baseViewHolder.setText(R.id.tvName,item.getName());
    }
}
