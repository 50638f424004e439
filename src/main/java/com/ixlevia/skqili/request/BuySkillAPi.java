/*
 * Builds info/buy_skill/ followed by skill_id, so the skill is chosen through the path; call
 * setSkill_id before getApi.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 购买技能
 */
public final class BuySkillAPi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/buy_skill/"+skill_id;
    }

    private String skill_id;

    public BuySkillAPi setSkill_id(String skill_id) {
        this.skill_id = skill_id;
        return this;
    }
}
