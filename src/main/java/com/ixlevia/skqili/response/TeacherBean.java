/*
 * Gson reads the user's teacher application into this bean: profile, review status with reason,
 * and identity and degree documents.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The user's teacher application and its review state.
 */
@Data
public class TeacherBean {

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    /**
     * 0 under review, 1 certified, 2 rejected (see reason).
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("reason")
    private String reason;
    /**
     * The real name, card number and the three image strings carry the submitted identity and
     * degree material.
     */
    @SerializedName("real_name")
    private String realName;
    @SerializedName("card_id")
    private String cardId;
    @SerializedName("front_img")
    private String frontImg;
    @SerializedName("back_img")
    private String backImg;
    @SerializedName("degree_img")
    private String degreeImg;
}
