/*
 * Adds spacing around items in a grid laid out by a GridLayoutManager. Every item gets half the
 * space on its left and right, and a full space below. Items in the first row also get a full
 * space on top. The drawing hooks are empty, so only the offsets change.
 */
package com.ixlevia.skqili.ui.activity.home.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public final class GridDrawerSpaceteacherDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridDrawerSpaceteacherDecoration(int space) {
        mSpace = SizeUtils.dp2px(space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);

        int lineSize = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // Each column branch sets both sides to mSpace / 2. For example, with 3 spans and mSpace
        // of 20 px, position 4 gives 5 % 3 = 2, so left and right are both 10 and neighbouring
        // items sit 20 px apart.
        if ((adapterPosition + 1) % lineSize == 3) {
            outRect.right = mSpace / 2;
            outRect.left = mSpace / 2;
        }

        if ((adapterPosition + 1) % lineSize == 2 ) {
            outRect.left = mSpace / 2;
            outRect.right = mSpace / 2;
        }

        if ((adapterPosition + 1) % lineSize == 1 ) {
            //第一列
            outRect.left = mSpace / 2;
            outRect.right = mSpace / 2;
        }
        if ((adapterPosition + 1) % lineSize == 0 ) {
            //最后一列
            outRect.left = mSpace / 2;
            outRect.right = mSpace / 2;
        }
        // Positions 0 to lineSize - 1 form the first row; later rows get their top gap from the
        // bottom offset of the row above.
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
