/*
 * Inflates item_favorite rows for items of any type. convert binds nothing, so each row shows only
 * what the layout itself defines.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;

public class FavoriteAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public FavoriteAdapter() {
        super(R.layout.item_favorite);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
    }
}
