/*
 * Holds one page of plan records read by Gson: meta carries the pagination counters and data holds
 * one DataDTO per record, with @SerializedName mapping the snake_case JSON keys to camelCase
 * fields and Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class PlanBean {
    @SerializedName("meta")
    private MetaDTO meta;
    @SerializedName("data")
    private List<DataDTO> data;

    @Data
    public static class MetaDTO {
        @SerializedName("paginate")
        private PaginateDTO paginate;

        @Data
        public static class PaginateDTO {
            /**
             * Boxed Integer fields stay null when the JSON omits the key, so callers must check
             * for null before unboxing.
             */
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
        @SerializedName("id")
        private Integer id;
        @SerializedName("teacher_uid")
        private Integer teacherUid;
        @SerializedName("skill_id")
        private Integer skillId;
        @SerializedName("start_time")
        private String startTime;
        /**
         * Kept as one String, just as the JSON gives it; this class does no splitting into
         * separate uids.
         */
        @SerializedName("student_uids")
        private String studentUids;
        @SerializedName("status")
        private Integer status;
        @SerializedName("play_url")
        private String playUrl;
        @SerializedName("group_id")
        private String groupId;
        /**
         * Here duration is a String, unlike the int duration in SongBean.
         */
        @SerializedName("duration")
        private String duration;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("skill_name")
        private String skillName;
        @SerializedName("count")
        private Integer count;
        @SerializedName("course")
        private String course;
    }
}
