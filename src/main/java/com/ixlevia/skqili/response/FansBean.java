package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One page of users (fans, follows or visitors), each with their counts and how the signed-in
 * user relates to them.
 */
@Data
public class FansBean {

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

            @SerializedName("total")
            private Integer total;
            @SerializedName("count")
            private Integer count;
            @SerializedName("per_page")
            private Integer perPage;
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
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("fans")
        private Integer fans;
        @SerializedName("attention")
        private Integer attention;
        /** 1 when the signed-in user follows this user. */
        @SerializedName("is_attention")
        private Integer isAttention;
        /** 1 when both follow each other. */
        @SerializedName("is_friend")
        private Integer isFriend;
    }
}
