/* Stand-in for Tencent TRTC (com.tencent.trtc / liteav / rtmp): a plain stand-in, see README "stubs". */
package com.tencent.trtc;

import android.os.Bundle;

/** Room events, delivered on the main thread; override the ones wanted. */
public abstract class TRTCCloudListener {

    /** result > 0: entered, after that many ms; < 0: an error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    /** Screen sharing; nobody shares a screen here. */
    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
