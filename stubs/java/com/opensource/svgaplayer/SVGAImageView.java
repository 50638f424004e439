/* Stand-in for SVGAPlayer (com.opensource.svgaplayer): a plain stand-in, see README "stubs". */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The app only uses it as an image view (Glide loads into it); no SVGA animation is played here. */
public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
