/*
 * Sends teacher-matching criteria to teach/match_teacher; Lombok's @Data generates plain getters
 * and setters, which here return void rather than this.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import lombok.Data;

@Data
public class MatchTeacherApi implements IRequestApi {



    @Override
    public String getApi() {
        return "teach/match_teacher";
    }

    private String teacher_type;
    private String sex;
    private String school_grade;
    private String description;

}
