/*
 * Gson fills this bean from one page of a room's contribution ranking through the SerializedName
 * keys, and Lombok writes the accessors. Paging sits under meta.pagination; each ranked user is a
 * DataDTO with the profile nested under user.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * A page of a room's contribution ranking (day, week or month).
 */
@Data
public class ConsumeBean {

    @SerializedName("meta")
    private MetaDTO meta;
    @SerializedName("data")
    private List<DataDTO> data;

    @Data
    public static class MetaDTO {

        @SerializedName("pagination")
        private PaginationDTO pagination;

        @Data
        public static class PaginationDTO {

            @SerializedName("current_page")
            private Integer currentPage;
            @SerializedName("total_pages")
            private Integer totalPages;
        }
    }

    @Data
    public static class DataDTO {

        @SerializedName("uid")
        private Integer uid;
        /**
         * Keeps the JSON key as its name, so its getter is getGroup_id.
         */
        @SerializedName("group_id")
        private String group_id;
        /**
         * 1 the user is the room's anchor.
         */
        @SerializedName("is_anchor")
        private Integer isAnchor;
        /**
         * Avatar and nickname nest here, while AudienceListBean keeps them on the entry itself.
         */
        @SerializedName("user")
        private UserDTO user;
        /**
         * Coins given in the period.
         */
        @SerializedName("price")
        private String price;

        @Data
        public static class UserDTO {

            @SerializedName("avatar")
            private String avatar;
            @SerializedName("nickname")
            private String nickname;
        }
    }
}
