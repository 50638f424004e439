package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Another user's profile, as seen by the signed-in user.
 */
@Data
public class UserDetailByUidBean {

    @SerializedName("uid")
    private Integer uid;
    @SerializedName("account")
    private String account;
    /**
     * 1 student, 2 teacher.
     */
    @SerializedName("id_type")
    private Integer idType;
    @SerializedName("school")
    private String school;
    @SerializedName("address")
    private String address;
    @SerializedName("signature")
    private String signature;
    @SerializedName("declaration")
    private String declaration;
    /**
     * 0 not followed by the viewer, 1 followed.
     */
    @SerializedName("is_attention")
    private Integer isAttention;
    @SerializedName("bg_img")
    private String bgImg;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private Integer sex;
    /**
     * Text, because it is shown with setText as it is.
     */
    @SerializedName("age")
    private String age;
    @SerializedName("fans")
    private Integer fans;
    @SerializedName("attention")
    private Integer attention;
}
