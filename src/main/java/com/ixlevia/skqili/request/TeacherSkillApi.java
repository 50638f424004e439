/*
 * Request descriptor with a fixed path that carries skill details (course, grade, name,
 * description, price) and paging values, all set through chained setters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class TeacherSkillApi implements IRequestApi {



    @Override
    public String getApi() {
        // The path never changes with any field, so one path serves every combination of values
        // set below.
        return "teach/skill";
    }

    private String course_id;
    private String school_grade_id;
    private String skill_name;
    private String skill_desc;
    /**
     * Price is a string, so any numeric format check is left to the caller.
     */
    private String price;
    /**
     * page and par_page are primitive ints, so an instance built without their setters holds 0 for
     * both.
     */
    private int page;
    private int par_page;

    public TeacherSkillApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    public TeacherSkillApi setPage(int page) {
        this.page = page;
        return this;
    }

    public TeacherSkillApi setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public TeacherSkillApi setSchool_grade_id(String school_grade_id) {
        this.school_grade_id = school_grade_id;
        return this;
    }

    public TeacherSkillApi setSkill_name(String skill_name) {
        this.skill_name = skill_name;
        return this;
    }

    public TeacherSkillApi setSkill_desc(String skill_desc) {
        this.skill_desc = skill_desc;
        return this;
    }

    public TeacherSkillApi setPrice(String price) {
        this.price = price;
        return this;
    }
}
