/*
 * Carries the numeric id that the server returns, plus the stream, pull, group, push and room
 * values, all kept as strings; boxed fields stay null when their keys are absent.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 创建直播间
 */
@Data
public final class CreateRadioStationBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("stream")
    private String stream;
    @SerializedName("pull")
    private String pull;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("push_id")
    private String pushId;
    @SerializedName("room_id")
    private String roomId;
}
