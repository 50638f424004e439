package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One agreement page (platform introduction, user agreement, privacy policy...).
 */
@Data
public class AgreeBean {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
}
