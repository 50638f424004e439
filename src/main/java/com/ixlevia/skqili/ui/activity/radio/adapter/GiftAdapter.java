/*
 * Shows a single-choice grid of gifts, either shop gifts or package items depending on the type
 * passed at construction. Selection lives in selectedPosition, and each bind marks a row selected
 * when its position matches. A click moves the selection, tells the registered listener and
 * rebinds the previously selected row so its highlight is cleared.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.GiftBean;

public class GiftAdapter extends BaseQuickAdapter<GiftBean.GiftDTO, BaseViewHolder> {

    /**
     * Type values for the constructor; any value other than GIFT is rendered like PACKAGE.
     */
    public static final int GIFT = 1;
    public static final int PACKAGE = 2;

    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;
    /**
     * Position selected before the latest click, kept only so that row can be rebound.
     */
    private int lastPosition = -1;
    private final int mType;
    private OnItemSelectListener onItemSelectListener;

    public GiftAdapter(int type) {
        super(R.layout.item_gift);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftBean.GiftDTO bean) {
        SVGAImageView ivImage = baseViewHolder.getView(R.id.ivImage);

        // The gift type loads the gift's own image URL; any other type shows one fixed star
        // drawable.
        if(mType == GIFT) {
            GlideApp.with(getContext()).load(bean.getGift_gif()).into(ivImage);
        }else {
            GlideApp.with(getContext()).load(R.drawable.icon_popup_gift_star).into(ivImage);
        }
        // The gift type shows the price followed by a currency label; other types show the same
        // number as a count, so 20 becomes "x20".
        baseViewHolder.setText(R.id.tvGiftName, bean.getGiftName())
                .setText(R.id.tvGiftPrice, mType == GIFT? bean.getGiftPrice()+"起立币": "x"+bean.getGiftPrice());

        baseViewHolder.itemView.setSelected(baseViewHolder.getLayoutPosition() == selectedPosition);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemSelectListener has to
                // run before any item can be clicked. Notifying the old position afterwards lets
                // convert clear that row's highlight.
                baseViewHolder.itemView.setSelected(true);
                lastPosition = selectedPosition;
                selectedPosition = baseViewHolder.getLayoutPosition();
                onItemSelectListener.onItemSelect(selectedPosition);

                notifyItemChanged(lastPosition);
            }
        });
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public GiftAdapter setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

}
