/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A text box and a send button; typing "@" in a group chat asks to pick a member. */
public class InputLayout extends LinearLayout {

    private final EditText mTextInput;
    private ChatInfo mChatInfo;
    private MessageHandler mMessageHandler;
    private onStartActivityListener mStartActivityListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextInput = new EditText(context);
        mTextInput.setHint("输入消息");
        addView(mTextInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        addView(send);
        send.setOnClickListener(v -> {
            String text = mTextInput.getText().toString().trim();
            if (text.isEmpty() || mMessageHandler == null) return;
            mMessageHandler.sendMessage(text);
            mTextInput.setText("");
        });
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && mStartActivityListener != null && mChatInfo != null
                        && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    mStartActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    /** This input has no video recording action, so there is none to turn off. */
    public void disableVideoRecordAction(boolean disable) {
    }

    /** Puts the picked member's name after the "@" just typed (the IM stand-in sends no @-lists, so id is not kept). */
    public void updateInputText(String name, String id) {
        mTextInput.getText().insert(Math.max(mTextInput.getSelectionStart(), 0), name + " ");
    }

    /** Sends the typed text. */
    public interface MessageHandler {
        void sendMessage(String text);
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }
}
