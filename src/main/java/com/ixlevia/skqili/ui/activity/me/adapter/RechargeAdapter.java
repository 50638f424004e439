/*
 * Shows recharge amounts, given as strings, as a single-choice list. Each known amount is shown in
 * 元 together with its 起立币 figure at ten coins per unit. The selected row is marked only by the
 * item view's selected flag. A click selects its row, saves the old position, tells the listener,
 * and rebinds the old row so it loses its selected flag.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;

public class RechargeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The click handler calls this directly, so it must be set before the user can click a row.
     */
    private OnItemSelectListener onItemSelectListener;//回调接口
    /**
     * Defaults to 0, so the first amount is selected before the user clicks anything.
     */
    private int selectedPosition = 0;// 选中的position,默认第一个
    private int lastPosition = -1;// 上一次选中的position

    public RechargeAdapter() {
        super(R.layout.item_recharge_money);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        // Only 10, 50 and 100 are recognized; for example, 50 shows 50 元 and 500 起立币. Any other
        // string shows 0 for both values.
        if("10".equals(item)){
            baseViewHolder.setText(R.id.tvRMB,"10" + getContext().getResources().getString(R.string.元));
            baseViewHolder.setText(R.id.tvAppCoin,"100" + getContext().getResources().getString(R.string.起立币));
        }else if("50".equals(item)){
            baseViewHolder.setText(R.id.tvRMB,"50" + getContext().getResources().getString(R.string.元));
            baseViewHolder.setText(R.id.tvAppCoin,"500" + getContext().getResources().getString(R.string.起立币));
        }else if("100".equals(item)){
            baseViewHolder.setText(R.id.tvRMB,"100" + getContext().getResources().getString(R.string.元));
            baseViewHolder.setText(R.id.tvAppCoin,"1000" + getContext().getResources().getString(R.string.起立币));
        }else {
            baseViewHolder.setText(R.id.tvRMB, "0" + getContext().getResources().getString(R.string.元));
            baseViewHolder.setText(R.id.tvAppCoin,"0" + getContext().getResources().getString(R.string.起立币));
        }

        // 通过此方式来控制列表项的选中状态
        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);

        // No view content changes on selection, only the row's selected flag. Any highlight
        // therefore comes from how the layout draws that state.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.itemView.setSelected(true);

                // 刷新指定的 item 否则点击过的 item 中的 checkbox 不能取消选中
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();

                onItemSelectListener.onItemSelect(selectedPosition);//点击回调

                // Example: with row 0 selected, a click on row 2 sets lastPosition to 0 and
                // selectedPosition to 2. Rebinding row 0 then clears its selected flag, because 0
                // no longer matches.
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

    public RechargeAdapter setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.onItemSelectListener = itemSelectListener;
        return this;
    }

    /**
     * 获取选中的 position
     */
    public int getSelectedPosition() {
        // Returns 0 until the user has clicked a different row.
        return selectedPosition;
    }
}
