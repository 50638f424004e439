/*
 * Shows grade courses as a single-choice list in which only the row at selectedPosition shows its
 * check icon. A click marks the tapped row at once, records the old and new positions, passes the
 * new position to the listener, and then rebinds the previously selected row so that convert hides
 * its check icon.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.GradeCourseBean;

public class TeacherGradeAdapter extends BaseQuickAdapter<GradeCourseBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected yet; no row position equals it, so every row starts unchecked.
     */
    private int selectedPosition = -1;
    /**
     * -1 until the first click; after that, the position that was selected just before the latest
     * click.
     */
    private int lastPosition = -1;

    public TeacherGradeAdapter() {
        super(R.layout.item_teacher_grade);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeCourseBean bean) {
        baseViewHolder.setText(R.id.tvName, bean.getName());
        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);
        AppCompatImageView iv = baseViewHolder.findView(R.id.ivCheck);
        iv.setVisibility(baseViewHolder.itemView.isSelected() ? View.VISIBLE : View.GONE);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.itemView.setSelected(true);
                baseViewHolder.getView(R.id.ivCheck).setVisibility(View.VISIBLE);

                // The old position must be saved before selectedPosition is overwritten, or the
                // row to clear is lost. E.g. with row 2 selected, tapping row 5 sets lastPosition
                // to 2 and selectedPosition to 5, and row 2 is rebound unchecked.
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();
                onItemSelectListener.onItemSelect(selectedPosition);
                notifyItemChanged(lastPosition);
            }
        });
    }

    private OnItemSelectListener onItemSelectListener;

    /**
     * Returns the adapter for chaining; the listener fires on every click, including a click on
     * the row that is already selected.
     */
    public TeacherGradeAdapter setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int selectedPosition);
    }
}
