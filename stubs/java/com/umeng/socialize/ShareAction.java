/* Stand-in for Umeng share (com.umeng.socialize): a plain stand-in, see README "stubs". */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * The share panel: a dialog listing the display platforms under the page's title. No share app
 * exists here, so a pick reports onStart and then onError (the app is not installed).
 */
public class ShareAction {

    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mPlatforms = {};
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[mPlatforms.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mPlatforms[i].getShowName();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mWeb != null ? mWeb.getTitle() : null)
                .setItems(names, (dialog, which) -> share(mPlatforms[which]))
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        mListener.onStart(platform);
        mListener.onError(platform, new Throwable("没有安装" + platform.getAppName() + "客户端"));
    }
}
