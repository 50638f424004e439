/*
 * Request descriptor whose path ends with the teacher uid set through its chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class UserDetailByUidApi implements IRequestApi {

    @Override
    public String getApi() {
        // For uid "15" the path is "info/teach/15"; a null uid gives "info/teach/null".
        return "info/teach/"+teach_uid;
    }

    //老师id
    private String teach_uid;

    public UserDetailByUidApi setTeach_uid(String teach_uid) {
        this.teach_uid = teach_uid;
        return this;
    }
}
