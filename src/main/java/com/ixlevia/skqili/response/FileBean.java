/*
 * Wraps a single path string parsed by Gson, with accessors generated by Lombok.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class FileBean {

    @SerializedName("path")
    private String path;
}
