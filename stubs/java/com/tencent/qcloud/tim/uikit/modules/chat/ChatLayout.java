/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** A chat: title bar, @-notice line, the conversation's messages (kept up to date, marked read) and the input. */
public class ChatLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;
    private TextView mAtInfoLayout;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private V2TIMSimpleMsgListener mMsgListener;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the views (once). */
    public void initDefault() {
        if (mMessageLayout != null) return;
        Context c = getContext();
        mTitleBar = new TitleBarLayout(c);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAtInfoLayout = new TextView(c);
        mAtInfoLayout.setVisibility(GONE);
        addView(mAtInfoLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(c);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mInputLayout = new InputLayout(c);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mInputLayout.setMessageHandler(this::send);
    }

    /** Shows this chat's messages and follows new ones until exitChat. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(chatInfo.getChatName());
        mInputLayout.setChatInfo(chatInfo);
        if (mMsgListener == null) {
            mMsgListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                    onReceived(sender.getUserID(), null);
                }

                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                    onReceived(sender.getUserID(), null);
                }

                @Override
                public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                    onReceived(null, groupID);
                }

                @Override
                public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                    onReceived(null, groupID);
                }
            };
            V2TIMManager.getInstance().addSimpleMsgListener(mMsgListener);
        }
        loadMessages();
    }

    /** Stops following the chat's messages. */
    public void exitChat() {
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        mMsgListener = null;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public TextView getAtInfoLayout() {
        return mAtInfoLayout;
    }

    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private void onReceived(String userID, String groupID) {
        // Each new message in this chat reloads the whole history here, where TUIKit adds just the
        // new message to the list.
        if (mChatInfo.getId().equals(isGroup() ? groupID : userID)) loadMessages();
    }

    /** The whole history, read; marks the conversation read. */
    private void loadMessages() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> data = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) data.add(new MessageInfo(messages.get(i)));
                mMessageLayout.setData(data);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }
        };
        V2TIMMessageManager manager = V2TIMManager.getMessageManager();
        if (isGroup()) {
            // Asks for the whole history in one call (Integer.MAX_VALUE messages, no lastMsg),
            // unlike TUIKit, which loads one page at a time and more as the user scrolls up.
            manager.getGroupHistoryMessageList(mChatInfo.getId(), Integer.MAX_VALUE, null, callback);
            manager.markGroupMessageAsRead(mChatInfo.getId(), null);
        } else {
            manager.getC2CHistoryMessageList(mChatInfo.getId(), Integer.MAX_VALUE, null, callback);
            manager.markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }

    private void send(String text) {
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                // The sent message appears only when this reload returns, whereas TUIKit shows it
                // in the list at once while it is still being sent.
                loadMessages();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, mChatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, mChatInfo.getId(), callback);
        }
    }
}
