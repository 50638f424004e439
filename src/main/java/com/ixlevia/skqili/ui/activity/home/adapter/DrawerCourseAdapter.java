/*
 * Lists grade courses by name in a drawer and tracks a single selected row, which it highlights
 * through the item view's selected state.
 */
package com.ixlevia.skqili.ui.activity.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.GradeCourseBean;

public class DrawerCourseAdapter extends BaseQuickAdapter<GradeCourseBean, BaseViewHolder> {

    /**
     * Defaults to the first row, so row 0 shows as selected before any click.
     */
    private int selectedPosition = 0;
    private int lastPosition = -1;

    public DrawerCourseAdapter() {
        super(R.layout.item_teacher_drawer_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeCourseBean gradeCourseBean) {
        baseViewHolder.setText(R.id.tvName,gradeCourseBean.getName());
        //判断是否被选中
        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row is marked directly, and only the previous row is rebound so that
                // convert clears its highlight. Clicking the row that is already selected rebinds
                // that same row, which keeps it selected.
                baseViewHolder.itemView.setSelected(true);
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();
                notifyItemChanged(lastPosition);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public DrawerCourseAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds every row, so there is no previous row to track.
        lastPosition = -1;
        notifyDataSetChanged();
        return this;
    }
}
