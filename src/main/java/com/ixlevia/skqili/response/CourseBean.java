/*
 * Gson fills this bean from a page of the user's courses by its SerializedName keys, with
 * accessors from Lombok. Paging sits under meta.pagination, and each DataDTO is one course with
 * its status, group and teacher.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A page of the user's courses (planned classes).
 */
@Data
public class CourseBean {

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

    /**
     * Passed to LiveActivity as the "course" extra, so it stays Serializable.
     */
    @Data
    public static class DataDTO implements Serializable {

        @SerializedName("id")
        private Integer id;
        /**
         * 0 not started, 1 live now, 2 over.
         */
        @SerializedName("status")
        private Integer status;
        /**
         * Unlike the group_id fields of the other beans, this one is renamed, so its getter is
         * getGroupId.
         */
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("is_comment")
        private Integer isComment;
        @SerializedName("teacher_uid")
        private Integer teacherUid;
        @SerializedName("name")
        private String name;
        @SerializedName("course")
        private String course;
        /**
         * Kept as the server's text; nothing here parses it into a date.
         */
        @SerializedName("start_time")
        private String startTime;
    }
}
