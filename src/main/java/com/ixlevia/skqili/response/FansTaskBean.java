/*
 * Gson reads a room's fan club reply into info, which holds the club's name, member count, member
 * avatars and level experience, and task, which lists the club's tasks. Lombok's @Data supplies
 * the accessors.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * A room's fan club (name, size, level progress) and its tasks.
 */
@Data
public class FansTaskBean {

    @SerializedName("info")
    private InfoDTO info;
    @SerializedName("task")
    private List<TaskDTO> task;

    @Data
    public static class InfoDTO {

        @SerializedName("fans_club_name")
        private String fansClubName;
        @SerializedName("fans_club_num")
        private Integer fansClubNum;
        /**
         * Each member's avatar sits two levels down, under user, mirroring the JSON nesting.
         */
        @SerializedName("fans")
        private List<FansDTO> fans;
        /**
         * experience is the current total, and upgradeExperience is what is still needed, so the
         * two are read side by side.
         */
        @SerializedName("experience")
        private Integer experience;
        /**
         * Experience still missing to the next level.
         */
        @SerializedName("upgrade_experience")
        private Integer upgradeExperience;
        @SerializedName("level")
        private Integer level;

        @Data
        public static class FansDTO {

            @SerializedName("user")
            private UserDTO user;

            @Data
            public static class UserDTO {

                @SerializedName("avatar")
                private String avatar;
            }
        }
    }

    @Data
    public static class TaskDTO {

        /**
         * id is boxed, so a task without an id key deserializes with null.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("task_name")
        private String taskName;
        @SerializedName("describe")
        private String describe;
        /**
         * Times done, out of times.
         */
        @SerializedName("ac_times")
        private Integer acTimes;
        /**
         * With acTimes 2 and times 3, the task is two thirds done; either may be null if absent.
         */
        @SerializedName("times")
        private Integer times;
    }
}
