/*
 * A single-choice list adapter that turns rating codes into a label and a selector icon and keeps
 * one row selected. selectedPosition starts at 0, so the first row shows as selected before any
 * tap. A tap moves the selection, reports the new position to the OnItemSelectListener and rebinds
 * the previously selected row so it drops its selected state.
 */
package com.ixlevia.skqili.ui.popuwindows;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;

public class PingjiaAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private OnItemSelectListener onItemSelectListener;
    private int selectedPosition = 0;
    private int lastPosition = -1;
    public PingjiaAdapter() {
        super(R.layout.item_pingjia);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer bean) {
        final AppCompatTextView tvName = baseViewHolder.getView(R.id.tvName);
        String name;
        Drawable drawable;
        // Codes 1 and 2 share one icon and 3 has its own. Every other value, including 4 and 0,
        // falls to the last label. A null item fails when the switch unboxes it.
        switch (bean) {
            case 1:
                name = "非常满意";
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.selector_pingjia_manyi);
                break;
            case 2:
                name = "满意";
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.selector_pingjia_manyi);
                break;
            case 3:
                name = "一般";
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.selector_pingjia_yiban);
                break;
            default:
                name = "不满意";
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.selector_pingjia_bumanyi);
                break;
        }

        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        baseViewHolder.setText(R.id.tvName, name);
        //set selected position
        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.itemView.setSelected(true);
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();
                // The listener is called without a null check, so setOnItemSelectListener must run
                // before any row is tapped.
                onItemSelectListener.onItemSelect(selectedPosition);
                // Example: row 0 is selected and the user taps row 2. lastPosition becomes 0,
                // selectedPosition becomes 2, the listener gets 2, and row 0 rebinds as
                // unselected. Tapping the already selected row rebinds that row, which stays
                // selected.
                notifyItemChanged(lastPosition);
            }
        });
    }

    /**
     * Returns the adapter itself so the call can be chained after construction.
     */
    public PingjiaAdapter setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }
    public interface OnItemSelectListener {
        void onItemSelect(int pos);
    }
}
