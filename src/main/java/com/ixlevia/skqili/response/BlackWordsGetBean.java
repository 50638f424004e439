/*
 * Maps one blocked-words entry linked to a live user id, with its timestamps kept as raw strings;
 * any key missing from the JSON leaves its boxed field null.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BlackWordsGetBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("live_uid")
    private Integer liveUid;
    @SerializedName("words")
    private String words;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
}
