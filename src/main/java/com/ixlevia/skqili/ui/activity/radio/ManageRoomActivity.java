/*
 * Room-management menu with six action items. Five of them open another screen: four pass live_id
 * and group_id in a bundle, and the song screen gets no extras. The background item goes through
 * the PermissionsAspect around advice. chooseImage wraps its real body, chooseImageBody, in
 * ChooseImageClosure, and the aspect decides whether it runs. The body opens a single-image picker
 * with crop and compression. Its result then flows through uploadImg, which uploads the file, and
 * updateBg, which saves the returned path for the room and posts the local path on the bus.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.aop.PermissionsAspect;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.UpdateLiveBgApi;
import com.ixlevia.skqili.request.UploadApi;
import com.ixlevia.skqili.response.FileBean;
import com.ixlevia.skqili.widget.ActionItemLayout;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ManageRoomActivity extends MyActivity {

    /**
     * Cached Permissions annotation of chooseImage, read by reflection on the first call and
     * reused afterwards.
     */
    private static Annotation chooseImageAnnotation;
    /**
     * Built once when the class loads by preClinit; each chooseImage call makes a fresh JoinPoint
     * from it.
     */
    private static JoinPoint.StaticPart chooseImageStaticPart = null;
    private ActionItemLayout actionGuanliyuan;
    private ActionItemLayout actionTichu;
    private ActionItemLayout actionJinyan;
    private ActionItemLayout actionHeici;
    private ActionItemLayout actionSong;
    private ActionItemLayout actionBgImage;
    private String mLiveId;
    private String mGroupId;

    static {
        preClinit();
    }

    // Static join point for the execution of chooseImage()
    private static void preClinit() {
        Factory factory;
        // Describes the execution of the no-argument, void chooseImage method of this class.
        chooseImageStaticPart = (factory = new Factory("ManageRoomActivity.java", ManageRoomActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("2", "chooseImage", "com.ixlevia.skqili.ui.activity.radio.ManageRoomActivity", "", "",
                "", "void"), 99);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_room;
    }

    @Override
    protected void initView() {
        actionGuanliyuan=findViewById(R.id.actionGuanliyuan);
        actionTichu=findViewById(R.id.actionTichu);
        actionJinyan=findViewById(R.id.actionJinyan);
        actionHeici=findViewById(R.id.actionHeici);
        actionSong=findViewById(R.id.actionSong);
        actionBgImage=findViewById(R.id.actionBgImage);
        setOnClickListener(actionGuanliyuan,actionTichu,actionJinyan,actionHeici,actionSong,actionBgImage);
    }

    @Override
    protected void initData() {
        // With no bundle the ids stay null, and the screens opened from onClick receive null
        // extras.
        if (getBundle()==null){return;}
        mLiveId=getBundle().getString("live_id");
        mGroupId=getBundle().getString("group_id");
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("live_id",mLiveId);
        bundle.putString("group_id",mGroupId);
        if (v==actionGuanliyuan){
            ActivityUtils.startActivity(bundle,ManageIndexActivity.class);
        }
        if (v==actionTichu){
            ActivityUtils.startActivity(bundle,KickIndexActivity.class);
        }
        if (v==actionJinyan){
            ActivityUtils.startActivity(bundle,BanIndexActivity.class);
        }
        if (v==actionHeici){
            ActivityUtils.startActivity(bundle,BlackWordsAddActivity.class);
        }
        if (v==actionSong){
            // Unlike the other screens, SongActivity is started without the room bundle.
            ActivityUtils.startActivity(SongActivity.class);
        }
        if (v==actionBgImage){
            chooseImage();
        }
    }

    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void chooseImage() {
        try {
            // Both the this and target of the join point are the activity itself.
            JoinPoint joinPoint = Factory.makeJP(chooseImageStaticPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // Wrap the method body in an around closure for the permissions aspect
            ProceedingJoinPoint proceedingJoinPoint = new ChooseImageClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = chooseImageAnnotation;
            // The first call fills the static cache; later calls skip the reflective lookup.
            if (annotation == null) {
                annotation = ManageRoomActivity.class.getDeclaredMethod("chooseImage").getAnnotation(Permissions.class);
                chooseImageAnnotation = annotation;
            }
            // The aspect receives the proceeding join point and the annotation's permission list;
            // the picker opens only if it proceeds through the closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can run it with the activity passed in from its state array.
     */
    static final void chooseImageBody(ManageRoomActivity activity, JoinPoint joinPoint) {
        PictureSelector.create(activity.getActivity())
                .openGallery(PictureMimeType.ofImage())//全部、图片、视频、音频
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)//单选
                .isEnableCrop(true)
                .freeStyleCropEnabled(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection with compression on, so the first item's compressed
                        // path is used; an empty result list would throw here.
                        String localPath = result.get(0).getCompressPath();
                        activity.uploadImg(localPath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Package-private so the static body can call it on the activity instance.
     */
    final void uploadImg(String imgPath) {
        EasyHttp.post(this)
                .api(new UploadApi().setFile(FileUtils.getFileByPath(imgPath)))
                .request(new HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // Keeps the local path for the bus event and sends the server path to be
                        // saved as the room background.
                        updateBg(imgPath,data.getData().getPath());
                    }
                });
    }

    private void updateBg(String localPath,String uploadPath) {
        EasyHttp.post(this)
                .api(new UpdateLiveBgApi().setLive_id(mLiveId).setBg_picture(uploadPath))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        super.onSucceed(data);
                        // Runs only after the server accepts the new background; subscribers to
                        // "update_bg_img" receive the local file path, not the uploaded one.
                        BusUtils.post("update_bg_img",localPath);
                    }
                });
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable escapes without the
     * compiler requiring a throws clause; the RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
