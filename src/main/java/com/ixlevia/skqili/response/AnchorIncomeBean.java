/*
 * Gson model of a response in three parts: a profit summary, paging counters and a list of
 * entries. Lombok's @Data generates getters, setters, equals, hashCode and toString for the outer
 * class and for each nested class. @SerializedName maps each snake_case JSON key to a camelCase
 * field, for example "last_month" to lastMonth.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AnchorIncomeBean {


    @SerializedName("profit")
    private ProfitDTO profit;
    @SerializedName("paginate")
    private PaginateDTO paginate;
    /**
     * Gson leaves this null, not empty, when the key is absent from the JSON.
     */
    @SerializedName("data")
    private List<DataDTO> data;




    @Data
    public static class ProfitDTO {

        @SerializedName("month")
        private Integer month;
        @SerializedName("last_month")
        private Integer lastMonth;


    }

    @Data
    public static class PaginateDTO {

        /**
         * Boxed Integers, so any counter missing from the JSON reads as null rather than 0.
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

    @Data
    public static class DataDTO {

        @SerializedName("id")
        private Integer id;
        /**
         * Money arrives as a string, unlike the Integer profit totals above, so callers must parse
         * it before doing arithmetic.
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
