/*
 * A request builder for the HTTP DELETE verb; only the method name differs from the library's
 * BaseRequest.
 */
package com.ixlevia.skqili.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.BaseRequest;

/**
 *    desc   : DELETE 请求，参数放在查询串中
 */
public final class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    protected String getMethod() {
        return "DELETE";
    }
}
