/*
 * Gson maps one post into this bean by its SerializedName keys, and Lombok writes the accessors.
 * The post holds its author's profile fields directly, its media as a list of source URLs, and its
 * comments as CommontDTO entries with their own like state.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One dynamic (post) with its author and comments.
 */
@Data
public class DynamicBean {

    /** 1 text and pictures, 2 video. */
    @SerializedName("type")
    private Integer type;
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("content")
    private String content;
    /**
     * Each attachment is only a source URL; by the type comment, a type 2 post holds video and
     * others hold pictures.
     */
    @SerializedName("attachment")
    private List<AttachmentDTO> attachment;
    @SerializedName("browse_num")
    private Integer browseNum;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("fans")
    private Integer fans;
    /**
     * Boxed like the other flags, so a missing key leaves null rather than 0.
     */
    @SerializedName("is_attention")
    private Integer isAttention;
    @SerializedName("comment_num")
    private Integer commentNum;
    @SerializedName("is_like")
    private Integer isLike;
    @SerializedName("like_num")
    private Integer likeNum;
    /** The comments, in the requested sort; the key is spelt as the getter reads it. */
    @SerializedName("commont")
    private List<CommontDTO> commont;

    @Data
    public static class AttachmentDTO {

        @SerializedName("src")
        private String src;
    }

    @Data
    public static class CommontDTO {

        /**
         * The comment's own id, distinct from the post author's uid.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("time")
        private String time;
        /** Likes of the comment. */
        @SerializedName("zan")
        private Integer zan;
        @SerializedName("is_like")
        private Integer isLike;
        @SerializedName("content")
        private String content;
    }
}
