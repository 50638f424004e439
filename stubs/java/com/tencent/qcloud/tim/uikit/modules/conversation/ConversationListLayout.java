/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** The list of conversations: its rows' text sizes (sp), avatar corner radius (px) and click listeners. */
public class ConversationListLayout extends RecyclerView {

    /**
     * In this stub the row settings are kept on the layout for its adapter to read, and each
     * setter refreshes the adapter; TUIKit passes them on to its conversation adapter instead.
     */
    int mTopTextSize = 16;
    int mBottomTextSize = 13;
    int mDateTextSize = 12;
    int mAvatarRadius;
    OnItemClickListener mOnItemClickListener;
    OnItemLongClickListener mOnItemLongClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
        rebind();
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
        rebind();
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
        rebind();
    }

    public void setItemAvatarRadius(int radius) {
        mAvatarRadius = radius;
        rebind();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private void rebind() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }
}
