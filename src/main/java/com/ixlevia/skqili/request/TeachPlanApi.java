/*
 * Request descriptor that builds its path from the skill id and also holds student uids and a
 * start time, which this class stores but never reads itself.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class TeachPlanApi implements IRequestApi {
    @Override
    public String getApi() {
        // Only skill_id enters the path; student_uids and start_time stay out of it.
        return "teach/plan/"+skill_id;
    }


    private String skill_id;
    /**
     * Held as one string, so more than one uid must already be joined into that string by the
     * caller.
     */
    private String student_uids;
    private String start_time;

    public TeachPlanApi setSkill_id(String skill_id) {
        this.skill_id = skill_id;
        return this;
    }

    public TeachPlanApi setStudent_uids(String student_uids) {
        this.student_uids = student_uids;
        return this;
    }

    public TeachPlanApi setStart_time(String start_time) {
        this.start_time = start_time;
        return this;
    }
}
