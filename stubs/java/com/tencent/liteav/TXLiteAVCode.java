/* Stand-in for Tencent TRTC (com.tencent.trtc / liteav / rtmp): a plain stand-in, see README "stubs". */
package com.tencent.liteav;

public class TXLiteAVCode {

    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}
