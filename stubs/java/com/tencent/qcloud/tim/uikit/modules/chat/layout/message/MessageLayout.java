/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of a chat, oldest at the top: others' on the left, the user's own on the right. Positions
 * given to the OnItemClickListener count the list's header row, as the kit's callers expect (index + 1).
 */
public class MessageLayout extends RecyclerView {

    private final List<MessageInfo> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private int mAvatarRes;
    private PopupWindow mPopWindow;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(new Adapter());
    }

    /** Shows these messages (oldest first) and scrolls to the latest. */
    public void setData(List<MessageInfo> data) {
        mData.clear();
        mData.addAll(data);
        getAdapter().notifyDataSetChanged();
        if (!mData.isEmpty()) scrollToPosition(mData.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    /** One avatar (a drawable) for every message. */
    public void setAvatar(int resId) {
        if (mAvatarRes == resId) return;
        mAvatarRes = resId;
        // may come while a row is bound: rebind after
        post(() -> getAdapter().notifyDataSetChanged());
    }

    /** A menu for the message at index: copy (text) and delete (for this user). */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        V2TIMMessage m = messageInfo.getTimMessage();
        List<PopMenuAction> actions = new ArrayList<>();
        if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            actions.add(action("复制", () -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", m.getTextElem().getText()));
            }));
        }
        // The menu offers only copy (for text messages) and delete here, whereas TUIKit also
        // offers to revoke the user's own recent messages.
        actions.add(action("删除", () -> V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(m), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                int i = mData.indexOf(messageInfo);
                if (i < 0) return;
                mData.remove(i);
                getAdapter().notifyItemRemoved(i);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }
        })));
        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        list.setOnItemClickListener((parent, row, position, id) -> {
            actions.get(position).getActionClickListener().onActionClick(index, messageInfo);
            mPopWindow.dismiss();
        });
        int[] at = new int[2];
        view.getLocationInWindow(at);
        mPopWindow = PopWindowUtil.popupWindow(list, this, at[0], at[1]);
    }

    private static PopMenuAction action(String name, Runnable run) {
        PopMenuAction action = new PopMenuAction();
        action.setActionName(name);
        action.setActionClickListener((position, data) -> run.run());
        return action;
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mData.get(position).getTimMessage().isSelf() ? 1 : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(parent.getContext(), viewType == 1);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bind(mData.get(position));
        }
    }

    private class Holder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {

        final ImageView mAvatar;
        final FrameLayout mContent;

        Holder(Context c, boolean self) {
            super(new LinearLayout(c));
            int dp = Math.max(1, Math.round(c.getResources().getDisplayMetrics().density));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(self ? Gravity.END : Gravity.START);
            row.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
            mAvatar = new ImageView(c);
            mAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mContent = new FrameLayout(c);
            mContent.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(self ? 0xFF95EC69 : Color.WHITE);
            bubble.setCornerRadius(6 * dp);
            mContent.setBackground(bubble);
            LinearLayout.LayoutParams avatar = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
            LinearLayout.LayoutParams content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.setMargins(8 * dp, 0, 8 * dp, 0);
            if (self) {
                row.addView(mContent, content);
                row.addView(mAvatar, avatar);
            } else {
                row.addView(mAvatar, avatar);
                row.addView(mContent, content);
            }
            mAvatar.setOnClickListener(v -> {
                int p = getBindingAdapterPosition();
                if (p >= 0 && mOnItemClickListener != null) mOnItemClickListener.onUserIconClick(v, p + 1, mData.get(p));
            });
            mContent.setOnLongClickListener(v -> {
                int p = getBindingAdapterPosition();
                if (p < 0 || mOnItemClickListener == null) return false;
                mOnItemClickListener.onMessageLongClick(v, p + 1, mData.get(p));
                return true;
            });
        }

        void bind(MessageInfo info) {
            V2TIMMessage m = info.getTimMessage();
            mContent.removeAllViews();
            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(this, info);
            } else {
                TextView text = new TextView(itemView.getContext());
                text.setTextColor(Color.BLACK);
                text.setText(m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? m.getTextElem().getText() : "[自定义消息]");
                mContent.addView(text);
            }
            if (mAvatarRes != 0) {
                mAvatar.setImageResource(mAvatarRes);
            } else {
                GradientDrawable placeholder = new GradientDrawable();
                placeholder.setShape(GradientDrawable.OVAL);
                placeholder.setColor(0xFFB8C4D6);
                mAvatar.setImageDrawable(placeholder);
            }
        }

        @Override
        public void addMessageContentView(View view) {
            mContent.removeAllViews();
            mContent.addView(view);
        }
    }
}
