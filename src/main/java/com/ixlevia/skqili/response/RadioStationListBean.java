/*
 * Gson reads one page of live rooms into data, with the page position in meta. Each DataDTO
 * carries a room's string ids, label, official flag, images, title, host nickname and listener
 * count.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * A page of radio stations (live rooms).
 */
@Data
public class RadioStationListBean {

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
             * Only the current and total page numbers are kept from pagination.
             */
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
         * groupId, roomId and pushId are strings, unlike the numeric id, and are kept as the JSON
         * gives them.
         */
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("room_id")
        private String roomId;
        @SerializedName("push_id")
        private String pushId;
        @SerializedName("label")
        private String label;
        /**
         * 1 official station.
         */
        @SerializedName("is_official")
        private Integer isOfficial;
        /**
         * thumb and avatar are two separate image strings, the room picture and the host's
         * picture.
         */
        @SerializedName("thumb")
        private String thumb;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("title")
        private String title;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Listeners in the room now.
         */
        @SerializedName("num")
        private Integer num;
    }
}
