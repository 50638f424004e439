/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

/** A text or custom message, one-to-one (userID is the receiver) or to a group. */
public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    long seq;
    String sender;
    String userID;
    String groupID;
    long timestamp;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;

    static V2TIMMessage text(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    static V2TIMMessage custom(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    public String getSender() {
        return sender;
    }

    /** Sent by the user logged in now. */
    public boolean isSelf() {
        return sender != null && sender.equals(IMStore.me);
    }

    /** For a one-to-one message, the other party as seen by the user logged in now; null for a group message. */
    public String getUserID() {
        return groupID != null ? null : isSelf() ? userID : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getNickName() {
        return new V2TIMUserInfo(sender).getNickName();
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return textElem != null ? V2TIM_ELEM_TYPE_TEXT : customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_NONE;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
