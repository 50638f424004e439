/*
 * Request descriptor whose path ends with a teacher uid; a sort value is stored alongside it but
 * kept out of the path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class TeacherSkillByUidApi implements IRequestApi {

    @Override
    public String getApi() {
        // For uid "7" the path is "info/teach/skill/7"; time_sort never appears in it.
        return "info/teach/skill/"+teach_uid;
    }

    private String teach_uid;
    private String time_sort;

    public TeacherSkillByUidApi setTeach_uid(String teach_uid) {
        this.teach_uid = teach_uid;
        return this;
    }

    public TeacherSkillByUidApi setTime_sort(String time_sort) {
        this.time_sort = time_sort;
        return this;
    }
}
