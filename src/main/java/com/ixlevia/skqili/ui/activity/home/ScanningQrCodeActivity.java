/*
 * Lets the user pick one image from the album with PictureSelector, reads a QR code from it with
 * ZXing, and then either shows a failure toast or opens the result screen and closes itself. The
 * click handler starts the picker. Its callback runs decode and then openResult, which reads the
 * user bean from the extras, so the activity must be started with a serializable "userInfoBean".
 */
package com.ixlevia.skqili.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.response.UserInfoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * 扫一扫: reads a login QR code and hands its text ("QrCode") with the user's phone ("phone", from
 * the "userInfoBean" extra) to QRCodeResultsActivity. The camera is a device this build has no
 * driver for, so the code is read from a picture chosen from the album.
 */
public class ScanningQrCodeActivity extends MyActivity {

    private View mBtnAlbum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanning_qr_code;
    }

    @Override
    protected void initView() {
        mBtnAlbum = findViewById(R.id.btn_album);
        setOnClickListener(mBtnAlbum);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnAlbum) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Selection mode is single, so the first entry is the chosen picture;
                            // its path may be a content URI or a file path, and decode tells the
                            // two apart.
                            String code = decode(result.get(0).getPath());
                            if (code == null) {
                                toast(R.string.scan_failed);
                            } else {
                                openResult(code);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /** The text of the QR code in the picture (a file path or content URI), or null. */
    private String decode(String path) {
        Bitmap bitmap;
        // Content URIs must go through the content resolver, while plain paths are opened as
        // files; try-with-resources closes either stream, and any IOException, such as a missing
        // file, reads as no code.
        try (InputStream in = PictureMimeType.isContent(path)
                ? getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        // decodeStream returns null for data it cannot decode as an image, and that case is
        // treated as no code too.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB pixels row by row with the stride equal to the width, which is the layout
        // RGBLuminanceSource expects; a 1080×1920 picture gives 2,073,600 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white block by block, and TRY_HARDER lets
        // the reader spend more time searching; not-found, checksum and format failures are all
        // ReaderExceptions and give null.
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(
                    new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                            new com.google.zxing.RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (com.google.zxing.ReaderException e) {
            return null;
        }
    }

    private void openResult(String code) {
        UserInfoBean user = (UserInfoBean) getSerializable("userInfoBean");
        Bundle bundle = new Bundle();
        bundle.putString("QrCode", code);
        bundle.putString("phone", user.getInfo().getPhone());
        ActivityUtils.startActivity(bundle, QRCodeResultsActivity.class);
        // finish takes the scanner off the back stack, so going back from the result screen does
        // not land here again.
        finish();
    }
}
