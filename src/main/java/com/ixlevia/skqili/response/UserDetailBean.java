package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The signed-in user's own profile.
 */
@Data
public class UserDetailBean {

    @SerializedName("info")
    private InfoDTO info;
    @SerializedName("declaration")
    private String declaration;
    @SerializedName("data")
    private DataDTO data;
    /**
     * Name of the teacher's grade (teachers only).
     */
    @SerializedName("grade")
    private String grade;

    /**
     * Fields keep the JSON spelling where the callers use it (getId_type, getBg_img).
     */
    @Data
    public static class InfoDTO {

        @SerializedName("account")
        private String account;
        /**
         * 1 student, 2 teacher.
         */
        @SerializedName("id_type")
        private Integer id_type;
        @SerializedName("school")
        private String school;
        @SerializedName("address")
        private String address;
        @SerializedName("signature")
        private String signature;
        @SerializedName("bg_img")
        private String bg_img;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        /**
         * 0 unknown, 1 male, 2 female.
         */
        @SerializedName("sex")
        private Integer sex;
        /**
         * Text, because it is shown with setText as it is.
         */
        @SerializedName("age")
        private String age;
        @SerializedName("phone")
        private String phone;
    }

    @Data
    public static class DataDTO {

        @SerializedName("fans")
        private Integer fans;
        @SerializedName("attention")
        private Integer attention;
        @SerializedName("visitor")
        private Integer visitor;
    }
}
