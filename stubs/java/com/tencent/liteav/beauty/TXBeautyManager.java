/* Stand-in for Tencent TRTC (com.tencent.trtc / liteav / rtmp): a plain stand-in, see README "stubs". */
package com.tencent.liteav.beauty;

/** Beauty filter settings: no video is captured here, so there is nothing to filter. */
public class TXBeautyManager {

    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }
}
