/*
 * Fetches teaching skills from info/user/teach_skill, with time_sort as its only field, set
 * through a chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取用户教学技能
 */
public final class SkillApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/user/teach_skill";
    }

    private String time_sort;

    public SkillApi setTime_sort(String time_sort) {
        this.time_sort = time_sort;
        return this;
    }

}
