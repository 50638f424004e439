/*
 * Envelope of every API answer; Lombok makes its getters, and RequestHandler reads code and
 * message from it on failure.
 */
package com.ixlevia.skqili.frame.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 *    desc   : 接口返回的统一外层：code 200 为成功，message 为提示，data 为内容
 */
@Data
public class HttpData<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;
}
