package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One course or grade of the filters. Entries the app adds itself ("全部", price ranges) have a
 * name and no id.
 */
@Data
public class GradeCourseBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public GradeCourseBean() {
    }

    public GradeCourseBean(String name) {
        this.name = name;
    }
}
