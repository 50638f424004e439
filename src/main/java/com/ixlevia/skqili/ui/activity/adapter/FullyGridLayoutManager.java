package com.ixlevia.skqili.ui.activity.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The picture grids' layout: a GridLayoutManager, whose auto-measure lays out every row of a wrap_content
 * RecyclerView.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
