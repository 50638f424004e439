/*
 * Stand-in for EasyHttp (com.hjq.http), a small working replacement over OkHttp and Gson: see README "stubs".
 */
package com.hjq.http.config;

/** A request: its path under the server's host; its fields are the request's parameters. */
public interface IRequestApi {

    String getApi();
}
