/*
 * Lists songs in item_song rows, and the mode given to the constructor decides which controls and
 * labels appear. A full bind goes through convert. A partial refresh whose first payload is
 * PAYLOAD_PLAYING changes only tvPlay to the playing label.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.response.SongBean;
import com.ixlevia.skqili.ui.activity.radio.SongFragment;

import java.util.List;

// 节目单
public class SongAdapter extends BaseQuickAdapter<SongBean, BaseViewHolder> {

    /**
     * Compared with SongFragment.LOCAL_SONG and SongFragment.MY_SONG, and assigned only in the
     * constructor, so the mode is fixed for the adapter's lifetime.
     */
    private int mType;
    /**
     * Payload asking onBindViewHolder to mark the row's tvPlay as playing.
     */
    public static final int PAYLOAD_PLAYING = 100;

    public SongAdapter(int type) {
        super(R.layout.item_song);
        mType = type;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SongBean songBean) {
        // Row numbers are 1-based, e.g. position 0 shows "1"; LOCAL_SONG hides tvRemove, and only
        // MY_SONG labels tvPlay "播放".
        baseViewHolder.setText(R.id.tvIndex, (baseViewHolder.getPosition() + 1) + "")
                .setText(R.id.tvName, songBean.getSong())
                .setText(R.id.tvSinger, songBean.getSinger())
                .setGone(R.id.tvRemove, mType == SongFragment.LOCAL_SONG).setText(R.id.tvPlay, mType == SongFragment.MY_SONG ? "播放" : "加入歌单");

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The base bind runs before the payload check, so the playing label overrides whatever the
        // base bind set.
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is checked. An empty list, which means a full rebind, or a first
        // payload that isn't an Integer leaves the row as convert bound it.
        if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            int tag = (int) payloads.get(0);
            SongBean songBean = getData().get(position);
            // Payloads arrive through RecyclerView's notifyItemChanged(position, payload). The
            // label stays "正在播放" until a full rebind runs convert again and resets it.
            if (tag == PAYLOAD_PLAYING) {
                AppCompatTextView tvPlay = holder.getView(R.id.tvPlay);
                tvPlay.setText("正在播放");
            }
        }
    }
}
