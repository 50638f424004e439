/* Stand-in for Umeng share (com.umeng.socialize): a plain stand-in, see README "stubs". */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, here a drawable resource. */
public class UMImage {

    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
