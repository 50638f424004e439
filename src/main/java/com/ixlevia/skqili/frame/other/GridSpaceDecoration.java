package com.ixlevia.skqili.frame.other;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Even gaps (in dp) around and between the cells of a grid: every column gets the same width, and
 * the first row a gap above it.
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceDecoration(int space) {
        mSpace = SizeUtils.dp2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int column = params instanceof GridLayoutManager.LayoutParams ? ((GridLayoutManager.LayoutParams) params).getSpanIndex() : 0;
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
