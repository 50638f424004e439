/*
 * Holds a Gson-parsed page of asset records, where meta.paginate carries the paging counters and
 * data holds one entry per record. Lombok's @Data gives each nested class accessors, equals,
 * hashCode and toString, so these types hold data only, with no logic or shared state.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class AssetsRecordBean {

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

            @SerializedName("total")
            private Integer total;
            @SerializedName("count")
            private Integer count;
            /**
             * Unlike the other paging counters, per_page is mapped to a String, so it must be
             * parsed before any page arithmetic.
             */
            @SerializedName("per_page")
            private String perPage;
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
        /**
         * The amount stays as text exactly as received; it is not converted to a number.
         */
        @SerializedName("money")
        private String money;
        @SerializedName("type")
        private Integer type;
        @SerializedName("mark")
        private String mark;
        @SerializedName("gradation")
        private Integer gradation;
        @SerializedName("created_at")
        private String createdAt;
    }
}
