package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A room member who is, or may be made, a room admin.
 */
@Data
public class ManageBean {

    @SerializedName("uid")
    private Integer uid;
    /**
     * 1 admin, else not.
     */
    @SerializedName("manage")
    private Integer manage;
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
