/*
 * Gson-mapped response with three counts; boxed Integer fields stay null when the JSON omits a
 * key.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class InfoMessageNumberBean {


    @SerializedName("fansNumber")
    private Integer fansNumber;
    @SerializedName("visitorNumber")
    private Integer visitorNumber;
    @SerializedName("courseNumber")
    private Integer courseNumber;


}
