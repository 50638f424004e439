/*
 * Gson maps a JSON object onto this Lombok @Data model: a top-level integer under "is", plus a
 * list of sign entries and a list of task entries, each with its own "is" integer.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * 任务签到
 */
@Data
public class TaskSignBean {

    @SerializedName("is")
    private Integer is;
    @SerializedName("sign")
    private List<SignDTO> sign;
    @SerializedName("task")
    private List<TaskDTO> task;

    @Data
    public static class SignDTO {

        @SerializedName("time")
        private String time;
        @SerializedName("week")
        private String week;
        @SerializedName("is")
        private Integer is;
    }

    @Data
    public static class TaskDTO {

        @SerializedName("id")
        private Integer id;
        @SerializedName("task_name")
        private String taskName;
        /**
         * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a string,
         * map or list, and callers must check the type before use.
         */
        @SerializedName("icon")
        private Object icon;
        @SerializedName("num")
        private Integer num;
        @SerializedName("is")
        private Integer is;
    }
}
