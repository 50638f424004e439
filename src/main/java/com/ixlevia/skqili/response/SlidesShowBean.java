package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One home banner slide. isOfficial 1 opens the radio room given by the ids (liveId -1: not on
 * air), 2 opens the platform introduction.
 */
@Data
public class SlidesShowBean {

    @SerializedName("image")
    private String image;
    @SerializedName("is_official")
    private Integer isOfficial;
    @SerializedName("live_id")
    private Integer liveId;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("push_id")
    private String pushId;
}
