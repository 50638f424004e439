package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One group of students who booked a skill.
 */
@Data
public class StudentBean {

    @SerializedName("data")
    private List<DataDTO> data;

    /**
     * Passed to the student picker as the "selected_student" extra, so it stays Serializable.
     */
    @Data
    public static class DataDTO implements Serializable {

        @SerializedName("uid")
        private Integer uid;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
    }
}
