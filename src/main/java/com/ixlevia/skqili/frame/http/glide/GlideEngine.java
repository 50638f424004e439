/*
 * Serves PictureSelector's ImageEngine by handing every load to the GlideApp API generated from
 * GlideConfig, through one shared instance. Plain, folder, grid and GIF loads go straight into the
 * given ImageView. Preview loads decode a bitmap and choose, by its size, between the plain view
 * and the subsampling view for long images. Loading start and end are reported to an optional
 * callback.
 */
package com.ixlevia.skqili.frame.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.ixlevia.skqili.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done by Glide.
 */
public final class GlideEngine implements ImageEngine {

    /**
     * Holds no state, so one eager instance is shared by every caller.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {}

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        loadPreview(context, url, imageView, longImageView, callback);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Both preview overloads share one path; this one passes no callback, and every callback
        // use is null-checked.
        loadPreview(context, url, imageView, longImageView, null);
    }

    /** A preview: a long image goes to the subsampling view, any other to the image view. */
    private void loadPreview(Context context, String url, ImageView imageView,
                             SubsamplingScaleImageView longImageView, @Nullable OnImageCompleteCallback callback) {
        // Loaded as a Bitmap, because its width and height pick the view and the subsampling view
        // takes a bitmap source.
        GlideApp.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load only hides the loading indicator; neither view's visibility
                // changes.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Hidden before the null check, so the indicator never stays up when no bitmap
                // arrives.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views ends up visible, so a view left visible by an
                // earlier preview is hidden again.
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    // shown from its top, at the smallest scale
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are requested at 180 px and grid cells at 200; centerCrop fills the cell
        // and the placeholder shows until the image arrives.
        GlideApp.with(context).load(url).override(180).centerCrop().placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoded as an animated GIF so the animation plays in the ImageView.
        GlideApp.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        GlideApp.with(context).load(url).override(200).centerCrop().placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }
}
