/*
 * Fieldless request that only points the client at info/user_task.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的成长信息
 *
 */
public class MyGrowthApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/user_task";
    }

}
