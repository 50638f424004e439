/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/** Loads, pins and deletes the logged-in user's conversations; keeps the last list loaded. */
public class ConversationManagerKit {

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private List<ConversationInfo> mLoaded = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Gives callBack a ConversationProvider of all conversations, pinned first, then the latest first. */
    public void loadConversation(IUIKitCallBack callBack) {
        load(0, new ArrayList<>(), callBack);
    }

    private void load(long nextSeq, List<ConversationInfo> loaded, IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) loaded.add(new ConversationInfo(c));
                if (!result.isFinished()) {
                    load(result.getNextSeq(), loaded, callBack);
                    return;
                }
                mLoaded = loaded;
                ConversationProvider provider = new ConversationProvider();
                provider.setDataSource(new ArrayList<>(loaded));
                callBack.onSuccess(provider);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("ConversationManagerKit", code, desc);
            }
        });
    }

    /** Pins or unpins the conversation with this user (or group) id. */
    public void setConversationTop(String id, boolean isTop) {
        String conversationID = "c2c_" + id;
        for (ConversationInfo info : mLoaded) {
            if (id.equals(info.getId())) conversationID = info.getConversationId();
        }
        V2TIMManager.getConversationManager().pinConversation(conversationID, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Log.w("ConversationManagerKit", "pin " + id + ": " + code + " " + desc);
            }
        });
    }

    /** Whether the conversation with this id is pinned (false if it is not in the last list loaded). */
    public boolean isTopConversation(String id) {
        for (ConversationInfo info : mLoaded) {
            if (id.equals(info.getId())) return info.isTop();
        }
        return false;
    }

    public void deleteConversation(ConversationInfo conversation) {
        mLoaded.remove(conversation);
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationId(), null);
    }
}
