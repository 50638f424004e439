/*
 * Gives the HTTP framework the release host, read from a string resource through the application
 * instance on each call.
 */
package com.ixlevia.skqili.server;

import com.hjq.http.config.IRequestServer;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyApplication;

/**
 *    desc   : 正式环境服务器，地址见 values/config.xml
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return MyApplication.instance().getString(R.string.release_server_host);
    }
}
