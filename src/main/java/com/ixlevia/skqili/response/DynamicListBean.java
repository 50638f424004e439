/*
 * Gson reads one page of the dynamics reply into these beans, where meta holds the page position
 * and data holds the posts with author, counts and media. Lombok's @Data gives every class here
 * getters, setters, equals, hashCode and toString.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One page of dynamics (posts).
 */
@Data
public class DynamicListBean {

    /**
     * Only currentPage and totalPages are mapped from pagination; other keys in the JSON are
     * ignored by Gson.
     */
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

        /**
         * Numbers are boxed Integers, so a key absent from the JSON leaves null rather than 0, and
         * unboxing must check first.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("uid")
        private Integer uid;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("time")
        private String time;
        @SerializedName("content")
        private String content;
        @SerializedName("comment_num")
        private Integer commentNum;
        @SerializedName("like_num")
        private Integer likeNum;
        /** 0 not liked, 1 liked by the user. */
        @SerializedName("is_like")
        private Integer isLike;
        /** 0 the user doesn't follow the author, 1 follows. */
        @SerializedName("is_attention")
        private Integer isAttention;
        /**
         * cover is a single MediaDTO, while attachment is a list of the same type; either may be
         * null when the key is missing.
         */
        @SerializedName("cover")
        private MediaDTO cover;
        @SerializedName("attachment")
        private List<MediaDTO> attachment;
    }

    /**
     * Shared by cover and attachment, and maps only the file's src string.
     */
    @Data
    public static class MediaDTO {

        @SerializedName("src")
        private String src;
    }
}
