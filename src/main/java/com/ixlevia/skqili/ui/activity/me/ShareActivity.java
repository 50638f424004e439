/*
 * Opens a share panel for a web link whose title, description and thumbnail come from app
 * resources, and offers three targets. The in-page button and the title bar's right action both
 * lead to showSharePopup. That method first posts InfoShareApi and then opens the panel. The
 * request's result is not used, and only share errors reach the user, as a toast.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.InfoShareApi;

public class ShareActivity extends MyActivity {

    private AppCompatButton mBtnShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        mBtnShare = findViewById(R.id.btn_share);
        setOnClickListener(mBtnShare);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnShare) {
            showSharePopup();
        }
    }

    @Override
    public void onRightClick(View v) {
        showSharePopup();
    }

    /**
     * Fires the InfoShareApi request before building the panel, so the request goes out each time
     * the panel opens, whether or not the user goes on to share. The web item carries the link,
     * the title, the description and a thumbnail built from the share_logo drawable.
     */
    private void showSharePopup() {
        shareGetExperience();
        UMWeb web = new UMWeb("https://api.app.example/hh/#");
        web.setTitle(getString(R.string.起立));//标题
        web.setDescription(getString(R.string.上课起立老师好));//描述
        UMImage thumb =  new UMImage(getContext(), R.drawable.share_logo);
        web.setThumb(thumb);  //缩略图
        // setDisplayList limits the panel to the three listed targets. Of the four callbacks, only
        // onError acts.
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        toast("分享失败："+throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }

    /**
     * Posts InfoShareApi with an empty onSucceed, so a successful response changes nothing on
     * screen.
     */
    private void shareGetExperience() {
        EasyHttp.post(this)
                .api(new InfoShareApi())
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                    }
                });
    }
}
