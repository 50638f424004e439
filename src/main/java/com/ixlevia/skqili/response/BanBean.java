package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A user muted in, or kicked from, a room.
 */
@Data
public class BanBean {

    @SerializedName("uid")
    private Integer uid;
    @SerializedName("user")
    private UserDTO user;

    @Data
    public static class UserDTO {

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
    }
}
