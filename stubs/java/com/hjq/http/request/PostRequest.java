/*
 * Stand-in for EasyHttp (com.hjq.http), a small working replacement over OkHttp and Gson: see README "stubs".
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** POST: the parameters go in a form body, multipart when one of them is a File. */
public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
