package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * The signed-in user (info/user): profile, counts and wallet. Passed on as an extra, so it and its
 * parts are Serializable.
 */
@Data
public class UserInfoBean implements Serializable {

    /** -1 never applied, 0 under review, 1 teacher, 2 refused. */
    @SerializedName("teach_status")
    private Integer teach_status;
    @SerializedName("info")
    private InfoDTO info;
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("finance")
    private FinanceDTO finance;

    @Data
    public static class InfoDTO implements Serializable {

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        /** 1 male, 2 female. */
        @SerializedName("sex")
        private Integer sex;
        /** Shown as text, so a String. */
        @SerializedName("age")
        private String age;
        @SerializedName("level")
        private Integer level;
        @SerializedName("account")
        private String account;
        @SerializedName("phone")
        private String phone;
        @SerializedName("email")
        private String email;
    }

    @Data
    public static class DataDTO implements Serializable {

        @SerializedName("fans")
        private Integer fans;
        @SerializedName("attention")
        private Integer attention;
        @SerializedName("visitor")
        private Integer visitor;
        @SerializedName("course")
        private Integer course;
    }

    @Data
    public static class FinanceDTO implements Serializable {

        /** The balance in 起立币. */
        @SerializedName("money")
        private BigDecimal money;
        @SerializedName("experience")
        private Integer experience;
    }
}
