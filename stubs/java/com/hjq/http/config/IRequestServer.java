/*
 * Stand-in for EasyHttp (com.hjq.http), a small working replacement over OkHttp and Gson: see README "stubs".
 */
package com.hjq.http.config;

/** The server that every request goes to. */
public interface IRequestServer {

    /** The host, with a trailing slash, before every api path. */
    String getHost();
}
