/*
 * Adds grid spacing to a RecyclerView whose layout manager must be a GridLayoutManager, because of
 * the cast below. The spacing, given in dp, is converted to pixels once. Every item except
 * position 0 gets a bottom gap, plus side insets chosen by its position modulo the span count.
 * Nothing is drawn; only the offsets change.
 */
package com.ixlevia.skqili.ui.fragment.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public final class GridSpaceHomeDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridSpaceHomeDecoration(int space) {
        // Converted once at construction, e.g. 10dp at density 3 gives 30px.
        this.mSpace = SizeUtils.dp2px(space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * 重写此方法，增加Item的偏移边距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = gridLayoutManager.getSpanCount();
        // Position 0 gets no offsets at all, so the first item sits flush against the list edges.
        if (position != 0) {
            // With spanCount 2 and 30px space, position 3 gets left 30 and right 15, while
            // position 4 gets left 15 and right 30. With more spans, remainders other than 0 and 1
            // get no side inset.
            if (position % spanCount == 1) {
                outRect.right = mSpace / 2;
                outRect.left = mSpace;
            }

            if (position % spanCount == 0) {
                outRect.left = mSpace / 2;
                outRect.right = mSpace;
            }

            outRect.bottom = mSpace;
        }
    }
}
