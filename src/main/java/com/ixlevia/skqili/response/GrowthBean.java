package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * A user's (or teacher's) level, experience and growth tasks.
 */
@Data
public class GrowthBean {

    @SerializedName("info")
    private InfoDTO info;
    @SerializedName("task")
    private List<Task> task;

    @Data
    public static class InfoDTO {

        @SerializedName("level")
        private Integer level;
        @SerializedName("experience")
        private Integer experience;
        /**
         * Experience still missing to reach the next level.
         */
        @SerializedName("upgrade_experience")
        private Integer upgradeExperience;
    }

    @Data
    public static class Task {

        @SerializedName("task_name")
        private String taskName;
        @SerializedName("describe")
        private String describe;
        /**
         * Experience one completion gives.
         */
        @SerializedName("num")
        private Integer num;
        /**
         * Completions so far, out of times.
         */
        @SerializedName("ac_times")
        private Integer acTimes;
        @SerializedName("times")
        private Integer times;
    }
}
