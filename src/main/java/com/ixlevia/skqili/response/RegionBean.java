/*
 * A region record with an id, a name and a level that places it in the hierarchy.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A region; level 1 province, 2 city, 3 district.
 */
@Data
public class RegionBean {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("level")
    private Integer level;
}
