package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * What both logins answer: the API token, the user id (also the IM user id) and whether the
 * account was just created (1) and still needs its profile.
 */
@Data
public class LoginBean {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("is_new")
    private Integer isNew;
}
