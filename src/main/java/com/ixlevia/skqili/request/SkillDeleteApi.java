/*
 * Deletes a skill through the fixed path info/user/del_skill, sending the Integer id as a field.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除技能
 */
public class SkillDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/user/del_skill";
    }

    private Integer id;

    public SkillDeleteApi setId(Integer id) {
        this.id = id;
        return this;
    }

}
