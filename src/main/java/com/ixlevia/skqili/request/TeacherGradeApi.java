/*
 * Parameterless request descriptor; its path is constant and takes no input.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class TeacherGradeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "teach/grade";
    }
}
