package com.ixlevia.skqili.frame.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: glide's annotation processor makes {@code GlideApp} in this package from it.
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /** Every module is named here; none is looked for in the manifest. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
