/*
 * Gson reads one page of teachers into data, with the full pagination block in meta. Each DataDTO
 * carries a teacher's identity, type, lesson count, price, age, sex and course names. Lombok's
 * @Data supplies the accessors.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One page of teachers (info/teach).
 */
@Data
public class InfoTeachBean {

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

            /**
             * total counts all teachers, count this page's entries and perPage the page size, so a
             * last page has count at most perPage.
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

        /**
         * uid is a boxed Integer, null if the key is absent.
         */
        @SerializedName("uid")
        private Integer uid;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        /** The teacher type's name. */
        @SerializedName("type_name")
        private String typeName;
        /** Lessons given. */
        @SerializedName("num")
        private Integer num;
        /** Lowest price per lesson. */
        @SerializedName("money")
        private String money;
        /** Shown as text, so a String. */
        @SerializedName("age")
        private String age;
        /** 1 male, 2 female, 0 unknown. */
        @SerializedName("sex")
        private Integer sex;
        /**
         * courseName is a JSON array of plain strings, one entry per course, and is null when the
         * key is missing.
         */
        @SerializedName("course_name")
        private List<String> courseName;
    }
}
