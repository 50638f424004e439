/*
 * Pairs an Integer position with a list of SongBean entries, without Gson name mappings.
 */
package com.ixlevia.skqili.response;

import java.util.List;

import lombok.Data;

@Data
public class SongPositionDataBean {
    private Integer position;
    private List<SongBean> songBeans;
}
