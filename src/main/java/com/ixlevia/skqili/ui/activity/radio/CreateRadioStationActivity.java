/*
 * Creates a radio station in two stages. First the user picks one image, crops it, and the
 * compressed file is uploaded; the server path is stored in thumb. Then the start button checks
 * thumb and the name, creates a public IM group owned by the stored uid, and posts the station to
 * the server. That post sends the title, thumb, a push id and the new group id as both group and
 * room id. On success the activity opens RadioStationActivity as anchor with the ids the server
 * returned, then finishes.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.RadioStationApi;
import com.ixlevia.skqili.request.UploadApi;
import com.ixlevia.skqili.response.CreateRadioStationBean;
import com.ixlevia.skqili.response.FileBean;

import java.util.ArrayList;
import java.util.List;

public class CreateRadioStationActivity extends MyActivity {
    private LinearLayoutCompat llThumb;
    private AppCompatImageView ivThumb;
    private AppCompatEditText etName;
    private AppCompatButton btnStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_radio_station;
    }

    @Override
    protected void initView() {
        llThumb = findViewById(R.id.llThumb);
        ivThumb = findViewById(R.id.ivThumb);
        etName = findViewById(R.id.etName);
        btnStart = findViewById(R.id.btnStart);
        ivAddImg = findViewById(R.id.ivAddImg);
        tvUpload = findViewById(R.id.tvUpload);

        // Only the cover area and the start button react to clicks.
        setOnClickListener(llThumb, btnStart);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both views are shown until an upload succeeds, then they are hidden.
     */
    AppCompatImageView ivAddImg;
    AppCompatTextView tvUpload;

    @Override
    public void onClick(View v) {
        if (v == llThumb) {
            chooseThumb();
        }

        if (v == btnStart) {
            createTIMGroup();
        }
    }

    private void createTIMGroup() {
        // Cover and name are checked here, before the group is created. thumb is set only by a
        // completed upload.
        if (TextUtils.isEmpty(thumb)) {
            toast("请上传封面");
            return;
        }

        // Kept in a field because createRadioStation sends it later, from the group callback.
        title = etName.getText().toString();
        if (TextUtils.isEmpty(title)) {
            toast("请填写电台名称");
            return;
        }

        // The uid read from preferences names the group, becomes its owner, and forms part of
        // pushId.
        String uid = SPUtils.getInstance().getString("uid");

        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupAddOpt(2);
        info.setGroupType("Public");
        // With no group id set, the IM SDK assigns one and returns it in onSuccess.
        info.setGroupID(null);
        // A uid of 42 gives the group name "group42".
        info.setGroupName("group" + uid);
        // The creator is the only initial member.
        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        V2TIMCreateGroupMemberInfo owner = new V2TIMCreateGroupMemberInfo();
        owner.setUserID(uid);
        memberList.add(owner);
        V2TIMManager.getGroupManager().createGroup(info, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("createGroup error:" + code + ";desc:" + desc);
                // On failure the IM error text is shown and no station is created on the server.
                toast(desc);
            }

            @Override
            public void onSuccess(String groupID) {
                LogUtils.e("createGroup onSuccess，groupID:" + groupID);
                groupId = groupID;
                // The IM group id is reused as the room id.
                roomId = groupID;
                createRadioStation();
            }
        });

        // pushId is set after createGroup is called, and createRadioStation reads it from the
        // success callback. For example, a time of 12345 ms and uid 42 give "12345_42".
        pushId = TimeUtils.getNowMills() + "_" + uid;
    }

    private void createRadioStation() {
        LogUtils.e("title:" + title + ";thumb:" + thumb + ";pushId:" + pushId + ";groupId:" + groupId + ";roomId:" + roomId);
        // The server call runs only after the IM group exists, so groupId and roomId are already
        // filled in.
        EasyHttp.post(this)
               .api(new RadioStationApi()
                       .setTitle(title)
                       .setThumb(thumb)
                       .setPush_id(pushId)
                       .setGroup_id(groupId)
                       .setRoom_id(roomId))
               .request(new HttpCallback<HttpData<CreateRadioStationBean>>(this) {
                   @Override
                   public void onSucceed(HttpData<CreateRadioStationBean> result) {
                       // The extras carry the ids from the server response, not the local fields.
                       // is_anchor marks this user as the host.
                       Bundle bundle = new Bundle();
                       bundle.putString("live_id", result.getData().getId().toString());
                       bundle.putString("group_id", result.getData().getGroupId());
                       bundle.putString("room_id", result.getData().getRoomId());
                       bundle.putString("push_id", result.getData().getPushId());

                       bundle.putBoolean("is_anchor", true);
                       ActivityUtils.startActivity(bundle, RadioStationActivity.class);

                       // Finishing here means Back does not return to the creation form.
                       finish();
                   }
               });
    }

    /**
     * The annotation declares the storage and camera permissions this picker needs.
     */
    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void chooseThumb() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true) // 是否开启裁剪功能
                .withAspectRatio(1, 1) // 裁剪比例
                .freeStyleCropEnabled(true) // 是否切换比例
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection mode returns one item. Compression is on, so the
                        // compressed path is the file that gets uploaded.
                        LocalMedia localMedia = result.get(0);
                        String filePath = localMedia.getCompressPath();

                        EasyHttp.post(CreateRadioStationActivity.this).api(new UploadApi().setFile(FileUtils.getFileByPath(filePath)))
                               .request(new HttpCallback<HttpData<FileBean>>(CreateRadioStationActivity.this) {
                                   @Override
                                   public void onSucceed(HttpData<FileBean> result) {
                                       // The preview loads the local file with 5 dp rounded
                                       // corners converted to pixels; at a density of 2.0 that is
                                       // 10 px.
                                       ivThumb.setVisibility(View.VISIBLE);
                                       GlideApp.with(getContext())
                                               .load(filePath)
                                               .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics())))
                                               .into(ivThumb);

                                       // thumb holds the server path, not the local one. It stays
                                       // unset until an upload succeeds, which is why
                                       // createTIMGroup checks it.
                                       thumb = result.getData().getPath();
                                       ivAddImg.setVisibility(View.GONE);
                                       tvUpload.setVisibility(View.GONE);
                                   }
                               });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * These fields are filled step by step by the upload, createTIMGroup and the group callback,
     * and createRadioStation reads all of them.
     */
    String thumb;
    private String title;

    private String pushId;
    private String groupId;
    private String roomId;

}
