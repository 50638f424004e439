/*
 * Stand-in for EasyHttp (com.hjq.http), a small working replacement over OkHttp and Gson: see README "stubs".
 */
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/** Entry point: a request builder bound to a lifecycle (callbacks stop once it is destroyed). */
public final class EasyHttp {

    private EasyHttp() {}

    public static GetRequest get(LifecycleOwner lifecycle) {
        return new GetRequest(lifecycle);
    }

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }
}
