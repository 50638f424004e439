/*
 * Gson-mapped response carrying a single sign string, with Lombok-generated accessors.
 */
package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class IMSignBean {

    @SerializedName("sign")
    private String sign;


}
