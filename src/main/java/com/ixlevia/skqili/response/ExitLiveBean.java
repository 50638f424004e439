/*
 * Holds a count and a gift string parsed by Gson; missing keys leave either field null.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ExitLiveBean {

    @SerializedName("num")
    private Integer num;
    @SerializedName("gift")
    private String gift;
}
