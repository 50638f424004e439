/*
 * Shows GradeCourseBean names as a single-choice list of item_teacher_type rows. convert and each
 * row's click listener share selectedPosition, which decides which row is selected and shows the
 * ivCheck mark. A click marks its own row at once, saves the old selection, reports the new
 * position to the listener, and then rebinds only the old row so its mark is removed.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.GradeCourseBean;

public class GradeCourseTypeAdapter extends BaseQuickAdapter<GradeCourseBean, BaseViewHolder> {

    /**
     * Set this with setOnItemSelectListener before any row can be clicked, because the click
     * handler calls it directly.
     */
    private OnItemSelectListener onItemSelectListener;//回调接口
    /**
     * -1 means nothing is selected, so no row matches it on first bind.
     */
    private int selectedPosition = -1;// 选中的position
    private int lastPosition = -1;// 上一次选中的position

    public GradeCourseTypeAdapter() {
        super(R.layout.item_teacher_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GradeCourseBean item) {
        baseViewHolder.setText(R.id.tvName,item.getName());

        // 通过此方式来控制列表项的选中状态
        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);
        // The check mark follows the selected state set just above, so a recycled row hides it
        // unless its position equals selectedPosition.
        AppCompatImageView imageView = baseViewHolder.findView(R.id.ivCheck);
        imageView.setVisibility(baseViewHolder.itemView.isSelected() ? View.VISIBLE : View.GONE);

        // A new listener is attached on every bind. It reads the holder's layout position when the
        // click happens, not when the row was bound.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.itemView.setSelected(true);
                baseViewHolder.getView(R.id.ivCheck).setVisibility(View.VISIBLE);

                // 刷新指定的 item 否则点击过的 item 中的 checkbox 不能取消选中
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();

                onItemSelectListener.onItemSelect(selectedPosition);//点击回调

                // Example: with row 2 selected, a click on row 5 sets lastPosition to 2 and
                // selectedPosition to 5. Rebinding row 2 then hides its check, because 2 no longer
                // matches.
                notifyItemChanged(lastPosition);// 刷新上一次选中的 item
            }
        });
    }

    /**
     * 回调接口
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public GradeCourseTypeAdapter setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.onItemSelectListener = itemSelectListener;
        return this;
    }

    /**
     * 获取选中的 position
     */
    public int getSelectedPosition() {
        // Returns -1 until a row has been clicked.
        return selectedPosition;
    }
}
