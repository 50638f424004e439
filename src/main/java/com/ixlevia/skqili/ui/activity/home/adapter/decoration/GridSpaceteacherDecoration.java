/*
 * Adds spacing around items in a grid laid out by a GridLayoutManager. The first column gets the
 * full space on its outer left edge, and the last column gets it on its outer right edge. Inner
 * edges get half the space. The first row gets a top gap and every item gets a bottom gap.
 */
package com.ixlevia.skqili.ui.activity.home.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public final class GridSpaceteacherDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceteacherDecoration(int space) {
        mSpace = SizeUtils.dp2px(space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);

        int lineSize = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // RecyclerView clears outRect before this call, so a middle column that matches neither
        // branch keeps 0 on both sides. For example, with 3 spans and mSpace of 20 px, position 0
        // gets left 20 and right 10, position 2 gets left 10 and right 20, and position 1 gets 0
        // and 0.
        if ((adapterPosition + 1) % lineSize == 1) {
            //第一列
            outRect.right = mSpace / 2;
            outRect.left = mSpace;
        }

        if ((adapterPosition + 1) % lineSize == 0 ) {
            //最后一列
            outRect.left = mSpace / 2;
            outRect.right = mSpace;
        }
        if (adapterPosition < lineSize) {
            //第一行
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

}
