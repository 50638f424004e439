/*
 * Gson fills this bean from one page of a room's audience through the SerializedName keys, with
 * Lombok writing the accessors. meta.pagination gives the current page and page count; data holds
 * one entry per listed user.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * A page of a room's fan-club members or online listeners.
 */
@Data
public class AudienceListBean {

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
             * Compare with totalPages to tell whether more pages remain; a missing key leaves
             * null.
             */
            @SerializedName("current_page")
            private Integer currentPage;
            @SerializedName("total_pages")
            private Integer totalPages;
        }
    }

    @Data
    public static class DataDTO {

        @SerializedName("uid")
        private Integer uid;
        /**
         * Keeps the JSON's underscore name, unlike its sibling fields, so the Lombok getter is
         * getGroup_id.
         */
        @SerializedName("group_id")
        private String group_id;
        /**
         * 1 the user is the room's anchor.
         */
        @SerializedName("is_anchor")
        private Integer isAnchor;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Level in this room's fan club, -1 when not a member.
         */
        @SerializedName("club_level")
        private Integer clubLevel;
        @SerializedName("fans_club_name")
        private String fansClubName;
        /**
         * The user's general level, kept apart from clubLevel in this room.
         */
        @SerializedName("level")
        private Integer level;
        /**
         * 2 teacher, else student.
         */
        @SerializedName("id_type")
        private Integer idType;
    }
}
