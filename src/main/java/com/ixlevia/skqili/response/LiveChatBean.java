package com.ixlevia.skqili.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One line of a room's message list.
 */
@Data
public class LiveChatBean implements MultiItemEntity {

    /**
     * 0 chat, 1 entered the room, 2 notice, 3 warning, 4 gift.
     */
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    /**
     * "-1" when not in the room's fan club.
     */
    @SerializedName("fans_club_level")
    private String fansClubLevel;
    @SerializedName("fans_club_name")
    private String fansClubName;
    @SerializedName("level")
    private String level;
    @SerializedName("is_teacher")
    private Boolean isTeacher;
    /**
     * The text, or the gift's name.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("gift_number")
    private String giftNumber;
}
