/*
 * Request descriptor whose path ends with the skill id set through the chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class StudentApi implements IRequestApi {


    @Override
    public String getApi() {
        // An unset id is null and concatenates as the text "null", giving
        // "teach/plan_student/null".
        return "teach/plan_student/"+skill_id;
    }


    private String skill_id;

    public StudentApi setSkill_id(String skill_id) {
        this.skill_id = skill_id;
        return this;
    }
}
