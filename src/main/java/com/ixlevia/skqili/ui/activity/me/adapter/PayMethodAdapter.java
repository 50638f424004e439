/*
 * Shows payment methods, given as key strings, as a single-choice list. convert maps each known
 * key to an icon and a label, then shows a checked or unchecked image depending on whether the
 * row's position equals selectedPosition. A click checks its row at once, saves the old selection
 * in lastPosition, reports the new position to the listener, and rebinds the old row so its box
 * shows unchecked.
 */
package com.ixlevia.skqili.ui.activity.me.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;

public class PayMethodAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The click handler calls this directly, so it must be set before the user can click a row.
     */
    private OnItemSelectListener onItemSelectListener;//回调接口
    /**
     * Starts at 0, so the first row shows as checked before any click, and getSelectedPosition
     * returns 0 even if the user never clicked.
     */
    private int selectedPosition = 0;// 选中的position,默认第一个
    private int lastPosition = -1;// 上一次选中的position

    public PayMethodAdapter() {
        super(R.layout.item_payment_method);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        AppCompatImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
        // Only the exact keys weixinPay and aliPay get an icon and a name. Any other key gets an
        // empty name, and no new image is loaded into the icon view.
        if("weixinPay".equals(item)){
            GlideApp.with(getContext())
                    .load(R.drawable.icon_assets_weixin_pay)
                    .into(ivIcon);
            baseViewHolder.setText(R.id.tvPayName,getContext().getResources().getString(R.string.微信支付));
        }else if("aliPay".equals(item)){
            GlideApp.with(getContext())
                    .load(R.drawable.icon_assets_ali_pay)
                    .into(ivIcon);
            baseViewHolder.setText(R.id.tvPayName,getContext().getResources().getString(R.string.支付宝支付));
        }else {
            baseViewHolder.setText(R.id.tvPayName, "");
        }

        // 通过此方式来控制列表项的选中状态
        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);

        // 设置默认选中的图片
        AppCompatImageView imageView = baseViewHolder.findView(R.id.imageView);
        // The image follows the selected flag set just above, so a recycled row gets the checkbox
        // state that matches its own position.
        imageView.setImageResource(baseViewHolder.itemView.isSelected() ? R.drawable.checkbox_checked_ic : R.drawable.compound_normal_ic);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.itemView.setSelected(true);
                // The image is changed immediately, so the click shows without waiting for this
                // row to be rebound.
                baseViewHolder.setImageResource(R.id.imageView,R.drawable.checkbox_checked_ic);

                // 刷新指定的 item 否则点击过的 item 中的 checkbox 不能取消选中
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();

                onItemSelectListener.onItemSelect(selectedPosition);//点击回调

                // Example: with the default row 0 selected, a click on row 1 sets lastPosition to
                // 0 and selectedPosition to 1. Rebinding row 0 then draws compound_normal_ic
                // there.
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

    public PayMethodAdapter setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        // Returns this, so the call can be chained onto the constructor.
        this.onItemSelectListener = itemSelectListener;
        return this;
    }

    /**
     * 获取选中的 position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
