package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A room's anchor as the room shows it, and whether the viewer is a room admin. Passed between
 * the room's screens as an extra, so it stays Serializable.
 */
@Data
public class TeachLiveBean implements Serializable {

    @SerializedName("uid")
    private Integer uid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("attention")
    private Integer attention;
    @SerializedName("fans")
    private Integer fans;
    @SerializedName("fans_club_name")
    private String fansClubName;
    @SerializedName("fans_club_num")
    private Integer fansClubNum;
    /**
     * 1 the viewer is an admin of this room.
     */
    @SerializedName("is_manage")
    private Integer isManage;
    /** The room's background picture (ManageRoomActivity), or null. */
    @SerializedName("bg_picture")
    private String bgPicture;
}
