/*
 * Gson-mapped response holding money and stars totals with a list of gift entries; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class GiftBean {

    @SerializedName("money")
    private Integer money;
    @SerializedName("stars")
    private Integer stars;
    @SerializedName("gift")
    private List<GiftDTO> gift;

    @Data
    public static class GiftDTO {

        @SerializedName("id")
        private Integer id;
        @SerializedName("gift_name")
        private String giftName;
        @SerializedName("gift_icon")
        private String giftIcon;
        @SerializedName("gift_gif")
        private String gift_gif;
        @SerializedName("gift_type")
        private Integer giftType;
        /**
         * Price and count arrive as JSON strings, so callers must parse them before doing
         * arithmetic.
         */
        @SerializedName("gift_price")
        private String giftPrice;
        @SerializedName("gift_number")
        private String giftNumber;
    }
}
