/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain stand-in, see README "stubs". */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** No orientation sensor here: nothing rotates, and the screen counts as landscape while the player is fullscreen. */
public class OrientationUtils {

    private final GSYVideoPlayer mVideoPlayer;

    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /** Sensor rotation on or off: there is no sensor listener to switch. */
    public void setEnable(boolean enable) {
    }

    /** There is no sensor listener to release. */
    public void releaseListener() {
    }

    public int getScreenType() {
        return mVideoPlayer.getFullWindowPlayer() != null
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
