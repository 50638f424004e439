package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A user's radio station and whether it is on air.
 */
@Data
public class LiveInfoBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("push_id")
    private String pushId;
    /**
     * 1 on air, 0 not.
     */
    @SerializedName("is_live")
    private Integer isLive;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("title")
    private String title;
    @SerializedName("num")
    private Integer num;
}
