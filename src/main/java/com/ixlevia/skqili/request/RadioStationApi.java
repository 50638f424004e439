/*
 * Carries both live-session details (categories, title, cover, stream, group and room ids) and
 * paging fields, all sent to the fixed path live; every setter returns this so calls can be
 * chained in any order.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class RadioStationApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live";
    }


    private String type; //直播分类ID（多个以逗号分隔）
    private String title; //直播标题
    private String thumb; //直播封面
    private String push_id; //	拉流ID（不填自动生成）
    private String group_id; //	群组id
    private String room_id; //	房间id
    private Integer par_page;
    /**
     * page starts at 1 (the first page) and par_page at null.
     */
    private Integer page = 1;

    /**
     * type takes several category IDs as one comma-separated string, for example "3,7"; the setter
     * stores it unchanged, with no splitting or checks.
     */
    public RadioStationApi setType(String type) {
        this.type = type;
        return this;
    }

    public RadioStationApi setPar_page(Integer par_page) {
        this.par_page = par_page;
        return this;
    }

    /**
     * Passing null here drops the default of 1 set at declaration, leaving page unset.
     */
    public RadioStationApi setPage(Integer page) {
        this.page = page;
        return this;
    }

    public RadioStationApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public RadioStationApi setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public RadioStationApi setPush_id(String push_id) {
        this.push_id = push_id;
        return this;
    }

    public RadioStationApi setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public RadioStationApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }
}
