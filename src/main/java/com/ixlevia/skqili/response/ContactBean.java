/*
 * Gson maps a friend-list answer into this bean by its SerializedName keys, and Lombok supplies
 * the accessors. Each DataDTO in data is one contact with its profile and counts.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One group of friends; info/user/friend answers a list of groups.
 */
@Data
public class ContactBean {

    @SerializedName("data")
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        /**
         * Boxed types, so a missing key leaves null rather than 0.
         */
        @SerializedName("uid")
        private Integer uid;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("level")
        private Integer level;
        @SerializedName("fans")
        private Integer fans;
        @SerializedName("attention")
        private Integer attention;
        /** 1 male, 2 female, else unknown. */
        @SerializedName("sex")
        private Integer sex;
    }
}
