/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

/** A friend of the logged-in user: the remark set on them and their profile. */
public class V2TIMFriendInfo {

    private String userID;
    private String friendRemark = "";

    public V2TIMFriendInfo() {
    }

    V2TIMFriendInfo(String userID, String friendRemark) {
        this.userID = userID;
        this.friendRemark = friendRemark;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return new V2TIMUserFullInfo(userID);
    }
}
