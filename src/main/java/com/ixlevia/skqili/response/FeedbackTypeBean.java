/*
 * One feedback category from the server, made up of an id and its name.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class FeedbackTypeBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
}
