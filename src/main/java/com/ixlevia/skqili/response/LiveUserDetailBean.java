/*
 * Gson-mapped profile of a live user: identity, display data, follower counts, level and fan club
 * name, with Lombok-generated accessors.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LiveUserDetailBean {

    @SerializedName("uid")
    private String uid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("fans")
    private Integer fans;
    @SerializedName("attention")
    private Integer attention;
    @SerializedName("level")
    private Integer level;
    @SerializedName("fans_club_name")
    private String fansClubName;
    /**
     * Flags are boxed Integers rather than booleans, so absent keys read as null.
     */
    @SerializedName("is_ban")
    private Integer isBan;
    @SerializedName("is_attention")
    private Integer isAttention;


}
