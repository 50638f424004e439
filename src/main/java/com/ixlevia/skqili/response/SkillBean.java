package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * A teacher's skills (one page) and the comments on them.
 */
@Data
public class SkillBean {

    @SerializedName("skill")
    private SkillDTO skill;
    @SerializedName("comment")
    private List<CommentDTO> comment;

    @Data
    public static class SkillDTO {

        /** All skills of the teacher, not only this page's. */
        @SerializedName("count")
        private Integer count;
        @SerializedName("data")
        private List<DataDTO> data;

        @Data
        public static class DataDTO {

            @SerializedName("id")
            private Integer id;
            /** A String, so it compares with the uid stored in SP. */
            @SerializedName("uid")
            private String uid;
            @SerializedName("course_name")
            private String courseName;
            @SerializedName("skill_name")
            private String skillName;
            @SerializedName("num")
            private Integer num;
            @SerializedName("price")
            private String price;
            @SerializedName("plan")
            private String plan;
            @SerializedName("tag_image")
            private String tag_image;
        }
    }

    @Data
    public static class CommentDTO {

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("time")
        private String time;
        @SerializedName("content")
        private String content;
        /** 1 very satisfied, 2 satisfied, 3 so-so, else unsatisfied. */
        @SerializedName("assess")
        private Integer assess;
    }
}
