/*
 * Parameterless request descriptor; not final, unlike most of its siblings.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class TeacherGrowthApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/teach_task";
    }

}
