/*
 * Fixed-path request descriptor with no parameters; every instance yields the same path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class TeacherCourseApi implements IRequestApi {

    @Override
    public String getApi() {
        return "teach/course";
    }

}
