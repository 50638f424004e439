/*
 * Deletes a plan at the fixed path teach/plan_del, passing its Integer id as a field rather than
 * in the path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除教学计划
 */
public class PlanDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teach/plan_del";
    }

    private Integer id;

    public PlanDeleteApi setId(Integer id) {
        this.id = id;
        return this;
    }

}
