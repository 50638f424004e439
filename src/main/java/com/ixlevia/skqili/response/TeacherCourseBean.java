package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One teacher type (course) or grade, as the fast-matching screen lists them.
 */
@Data
public class TeacherCourseBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
}
