/*
 * Stand-in for EasyHttp (com.hjq.http), a small working replacement over OkHttp and Gson: see README "stubs".
 */
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns responses into results and failures into the exceptions the listeners get. Runs off the main thread. */
public interface IRequestHandler {

    /** Reads the response into an object of the given type; throws to report a failure. */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** The exception that the listener gets for a failed request. */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
