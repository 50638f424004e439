/* Stand-in for Tencent TRTC (com.tencent.trtc / liteav / rtmp): a plain stand-in, see README "stubs". */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a video stream would be drawn; no picture is drawn here. */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
