/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rows of the conversation list: avatar (the title's first letter), title, last message, time, unread count. */
public class ConversationListAdapter extends IConversationAdapter {

    private List<ConversationInfo> mData = new ArrayList<>();
    private ConversationListLayout mLayout;

    @Override
    public void setDataProvider(ConversationProvider provider) {
        mData = provider.getDataSource();
        notifyDataSetChanged();
    }

    void remove(ConversationInfo info) {
        int i = mData.indexOf(info);
        if (i < 0) return;
        mData.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mLayout = (ConversationListLayout) recyclerView;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(mData.get(position));
    }

    /**
     * In this stub, every message that is not text is shown with the single custom-message label,
     * while TUIKit gives images, voice, video and files labels of their own.
     */
    private static String describe(V2TIMMessage m) {
        if (m == null) return "";
        return m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? m.getTextElem().getText() : "[自定义消息]";
    }

    private class Holder extends RecyclerView.ViewHolder {

        final TextView mAvatar;
        final TextView mTitle;
        final TextView mMessage;
        final TextView mDate;
        final TextView mUnread;

        Holder(Context c) {
            super(new LinearLayout(c));
            int dp = Math.max(1, Math.round(c.getResources().getDisplayMetrics().density));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
            mAvatar = new TextView(c);
            mAvatar.setGravity(Gravity.CENTER);
            mAvatar.setTextColor(Color.WHITE);
            row.addView(mAvatar, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
            LinearLayout middle = new LinearLayout(c);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(12 * dp, 0, 12 * dp, 0);
            mTitle = new TextView(c);
            mTitle.setTextColor(Color.BLACK);
            mMessage = new TextView(c);
            mMessage.setSingleLine();
            mMessage.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(mTitle);
            middle.addView(mMessage);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout end = new LinearLayout(c);
            end.setOrientation(LinearLayout.VERTICAL);
            end.setGravity(Gravity.END);
            mDate = new TextView(c);
            mUnread = new TextView(c);
            mUnread.setTextColor(Color.WHITE);
            mUnread.setPadding(6 * dp, 0, 6 * dp, 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(10 * dp);
            mUnread.setBackground(badge);
            end.addView(mDate);
            end.addView(mUnread);
            row.addView(end);
            row.setOnClickListener(v -> {
                int p = getBindingAdapterPosition();
                if (p >= 0 && mLayout.mOnItemClickListener != null) mLayout.mOnItemClickListener.onItemClick(v, p, mData.get(p));
            });
            row.setOnLongClickListener(v -> {
                int p = getBindingAdapterPosition();
                if (p < 0 || mLayout.mOnItemLongClickListener == null) return false;
                mLayout.mOnItemLongClickListener.OnItemLongClick(v, p, mData.get(p));
                return true;
            });
        }

        void bind(ConversationInfo info) {
            String title = info.getTitle();
            GradientDrawable avatar = new GradientDrawable();
            avatar.setColor(0xFF7A9CC6);
            avatar.setCornerRadius(mLayout.mAvatarRadius);
            mAvatar.setBackground(avatar);
            mAvatar.setText(title.isEmpty() ? "" : title.substring(0, 1));
            mTitle.setText(title);
            mTitle.setTextSize(mLayout.mTopTextSize);
            V2TIMMessage last = info.getLastMessage();
            mMessage.setText(describe(last));
            mMessage.setTextSize(mLayout.mBottomTextSize);
            long ms = last == null ? 0 : last.getTimestamp() * 1000;
            mDate.setText(ms == 0 ? "" : new SimpleDateFormat(DateUtils.isToday(ms) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(ms)));
            mDate.setTextSize(mLayout.mDateTextSize);
            int unread = info.getUnRead();
            mUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            mUnread.setTextSize(mLayout.mDateTextSize);
            mUnread.setVisibility(unread > 0 ? TextView.VISIBLE : TextView.GONE);
            itemView.setBackgroundColor(info.isTop() ? 0xFFF3F3F3 : Color.TRANSPARENT);
        }
    }
}
