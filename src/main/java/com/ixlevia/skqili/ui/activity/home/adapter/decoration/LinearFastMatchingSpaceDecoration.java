/*
 * Sets horizontal offsets for list items: the first item gets mSpace on both sides, and every
 * later item gets it only on its right. Items therefore sit one gap apart, with one gap at each
 * end. Top and bottom offsets stay 0.
 */
package com.ixlevia.skqili.ui.activity.home.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public final class LinearFastMatchingSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public LinearFastMatchingSpaceDecoration(int space) {
        // The argument is in dp and is converted once to pixels using the display density.
        mSpace = SizeUtils.dp2px(space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);

        if (adapterPosition==0){
            outRect.right = mSpace;
            outRect.left = mSpace;
        }else {
            outRect.right = mSpace;

        }




    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

}
