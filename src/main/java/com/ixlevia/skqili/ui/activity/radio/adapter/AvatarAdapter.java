/*
 * Fills a row of circular audience avatars from the audience data. The first item has its margins
 * cleared, and items at positions 1 to 3 write the total item count into their tvCount view.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.AudienceListBean;

public class AvatarAdapter extends BaseQuickAdapter<AudienceListBean.DataDTO, BaseViewHolder> {

    public AvatarAdapter() {
        super(R.layout.item_radio_station_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudienceListBean.DataDTO bean) {
        int position = helper.getLayoutPosition();
        // Only position 0 loses its margins. For example, with five entries, positions 1, 2 and 3
        // each show "5", and position 4 sets neither.
        if (position == 0 ) {
            setMargins(helper.itemView, 0, 0, 0, 0);
        }else if (position <=3 ){
            helper.setText(R.id.tvCount, String.valueOf(getData().size()));
        }
        GlideApp.with(getContext()).load(bean.getAvatar()).circleCrop().into((ImageView) helper.getView(R.id.ivAvatar));
    }



    /**
     * Does nothing when the view's layout params carry no margins; otherwise the new margins take
     * effect after requestLayout().
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }



}
