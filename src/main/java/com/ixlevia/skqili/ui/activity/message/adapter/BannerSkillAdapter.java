/*
 * Feeds a banner carousel with skill cards, each page showing a skill's tag image, name, price,
 * count and a buy button. onCreateHolder inflates the card and stores the parent's context, which
 * onBindView then uses for image loading, so binding relies on a holder having been created first.
 * The buy button reports its position to a listener the host sets through setOnItemClickListener.
 * The button is hidden when the card's uid equals the uid kept in shared preferences.
 */
package com.ixlevia.skqili.ui.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.response.SkillBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerSkillAdapter extends BannerAdapter<SkillBean.SkillDTO.DataDTO, BannerSkillAdapter.BannerViewHolder> {

    /**
     * Taken from the parent in onCreateHolder and null until the first holder is created.
     */
    private Context mContext;

    public BannerSkillAdapter() { this(null);}

    public BannerSkillAdapter(List<SkillBean.SkillDTO.DataDTO> datas) { super(datas); }

    /**
     * Receives the position that was passed to onBindView when a card's buy button is tapped.
     */
    public interface OnItemClickListener {

        void onBuyCourseClick(int position);
    }

    /**
     * Optional; while it is unset, taps on the buy button do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner_skill, parent, false);
        // Replaces the inflated root's own params so each page fills the banner in both
        // directions.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(lp);
        return new BannerViewHolder(itemView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, SkillBean.SkillDTO.DataDTO data, final int position, int size) {
        GlideApp.with(mContext).load(data.getTag_image()).into(holder.iv_icon);
        holder.tvSkillName.setText(data.getSkillName());
        // Price and count are each shown as the raw value followed by a fixed suffix.
        holder.tvPrice.setText(data.getPrice() + "起立币/课");
        holder.tvCount.setText(data.getNum() + "人已上课");
        String myUid = SPStaticUtils.getString("uid");
        // the buy button is hidden on the user's own skills
        holder.tvBuyCourse.setVisibility(StringUtils.equals(myUid, data.getUid()) ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind so it captures this bind's position. The listener
        // field is read at tap time, so a listener set after binding still takes effect.
        holder.tvBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onBuyCourseClick(position);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView iv_icon;
        public AppCompatTextView  tvSkillName;
        public AppCompatTextView  tvPrice;
        public AppCompatTextView  tvCount;
        public AppCompatTextView  tvBuyCourse;

        public BannerViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tvSkillName = view.findViewById(R.id.tvSkillName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvCount = view.findViewById(R.id.tvCount);
            tvBuyCourse = view.findViewById(R.id.tvBuyCourse);
        }
    }
}
