/*
 * Fixed path feedback_type with no fields, so the request object holds no parameters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 意见反馈类型
 */
public final class FeedbackTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "feedback_type";
    }

}
