/*
 * Gson maps a paged JSON response onto these Lombok @Data classes: meta.pagination holds the
 * totals and page numbers, and data holds one record per item. Boxed Integer fields stay null when
 * a key is absent instead of defaulting to 0.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TeacherSkillBean {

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

    /**
     * Only this record implements Serializable, not the outer bean. Its fields are all Integer or
     * String, both serializable, so a single record can be written out or passed on without the
     * rest of the response.
     */
    @Data
    public static class DataDTO implements Serializable{

        @SerializedName("id")
        private Integer id;
        @SerializedName("uid")
        private Integer uid;
        @SerializedName("course_id")
        private Integer courseId;
        @SerializedName("course_name")
        private String courseName;
        @SerializedName("school_grade_id")
        private Integer schoolGradeId;
        @SerializedName("school_grade_name")
        private String schoolGradeName;
        @SerializedName("skill_name")
        private String skillName;
        @SerializedName("skill_desc")
        private String skillDesc;
        @SerializedName("num")
        private Integer num;
        @SerializedName("price")
        private String price;
        @SerializedName("plan")
        private String plan;
        @SerializedName("created_at")
        private String createdAt;
        /**
         * Named in snake case, unlike the other fields, so Lombok generates getTag_image and
         * setTag_image.
         */
        @SerializedName("tag_image")
        private String tag_image;
    }
}
