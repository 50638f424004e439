/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain stand-in, see README "stubs". */
package com.shuyu.gsyvideoplayer.listener;

/** Player events; override the ones wanted. */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}
