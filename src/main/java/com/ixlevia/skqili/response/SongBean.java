/*
 * Describes one song for Gson; the primitive size and duration fields read 0 when their keys are
 * absent, and Serializable allows Java serialization.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class SongBean implements Serializable {
    @SerializedName("song")
    private String song;
    @SerializedName("singer")
    private String singer;
    @SerializedName("size")
    private long size;
    @SerializedName("duration")
    private int duration;
    @SerializedName("path")
    private String path;
}
