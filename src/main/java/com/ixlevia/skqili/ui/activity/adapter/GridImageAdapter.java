/*
 * Shows picked LocalMedia as a RecyclerView grid whose extra last cell is an add tile while fewer
 * than mSelectMax items are held. setList copies the input into mData, getItemCount and
 * getItemViewType derive the add tile from mData's size, and onBindViewHolder either shows the add
 * tile wired to the add listener or loads the item with Glide. A delete removes the item straight
 * from mData, which getData hands out, so callers see the change in that same list.
 */
package com.ixlevia.skqili.ui.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixlevia.skqili.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures and videos as a grid, each with a delete button, followed by an add tile while
 * fewer than the maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Both view types use the same layout and differ only in which child views are shown.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    private final LayoutInflater mInflater;
    /**
     * Called with no null check, so the constructor must get a non-null listener.
     */
    private final onAddPicClickListener mAddPicClickListener;
    /** An ArrayList, as the screens save it to a Bundle. */
    private ArrayList<LocalMedia> mData = new ArrayList<>();
    /**
     * Defaults to nine, and setSelectMax calls no notify, so a new maximum only shows after the
     * next refresh.
     */
    private int mSelectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // The input is copied, so later changes to the caller's list don't reach the grid, and
        // null becomes an empty list that shows only the add tile.
        mData = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        // Returns mData itself, not a copy, so deletes made in the grid show in this list.
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With mSelectMax 9, three items give four cells with the last as the add tile, and nine
        // items give nine cells and no add tile.
        return mData.size() < mSelectMax ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position mData.size() is just past the last item, and that cell exists only when
        // getItemCount added it.
        return position == mData.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Holders are recycled, so the picture is cleared and the media views hidden, or a
            // holder that showed media would keep it.
            holder.mImage.setImageDrawable(null);
            holder.mImage.setVisibility(View.GONE);
            holder.mDelete.setVisibility(View.GONE);
            holder.mVideo.setVisibility(View.GONE);
            holder.mAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> mAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = mData.get(position);
        holder.mAdd.setVisibility(View.GONE);
        holder.mImage.setVisibility(View.VISIBLE);
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mVideo.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
        Glide.with(holder.itemView).load(getShowPath(media)).centerCrop()
                .error(R.drawable.img_loading_error).into(holder.mImage);
        holder.mDelete.setOnClickListener(v -> {
            // The position is read at click time, since earlier deletes shift items, and
            // NO_POSITION means the holder is leaving the layout, so the click is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            mData.remove(index);
            notifyItemRemoved(index);
            // Rebinding from index to the end refreshes the cells that moved up, including the add
            // tile.
            notifyItemRangeChanged(index, getItemCount() - index);
        });
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, index);
            }
        });
    }

    /** The compressed file once compressed, else the Android Q copy, else the original. */
    private static String getShowPath(LocalMedia media) {
        // TextUtils.isEmpty treats null as empty too, so a missing compressed or copied path falls
        // through to getPath.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) return media.getAndroidQToPath();
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView mImage;
        final ImageView mDelete;
        final View mAdd;
        final View mVideo;

        ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.iv_grid_image);
            mDelete = view.findViewById(R.id.iv_grid_delete);
            mAdd = view.findViewById(R.id.tv_grid_add);
            mVideo = view.findViewById(R.id.tv_grid_video);
        }
    }
}
