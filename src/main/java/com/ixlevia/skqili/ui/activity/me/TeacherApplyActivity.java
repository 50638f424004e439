/*
 * Collects a teacher application and posts it with TeacherApplyApi: real name, ID number, five
 * images, a PDF document and a teacher type. Each image and the PDF are uploaded through UploadApi
 * as soon as they are picked, and only the server paths returned are kept in fields for the final
 * submit. The teacher type arrives on the choose_grade bus tag, which TeacherGradeActivity in this
 * document posts. For that reason the activity registers with BusUtils in initView and unregisters
 * in onDestroy. A successful submit posts edit_user_data and closes the screen.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.TeacherApplyApi;
import com.ixlevia.skqili.request.UploadApi;
import com.ixlevia.skqili.response.FileBean;
import com.ixlevia.skqili.response.GradeCourseBean;

import java.io.File;
import java.util.List;

/**
 * 老师申请页
 */
public class TeacherApplyActivity extends MyActivity {
    /**
     * One tappable image per document. The image tapped decides which path field its upload fills.
     */
    AppCompatImageView ivCard;
    AppCompatImageView ivCardBack;
    AppCompatImageView ivGraduation;
    AppCompatImageView ivDegree;
    AppCompatImageView ivOtherImg;
    private AppCompatTextView tvXuexin,tvTeacherType;
    private AppCompatButton btnSubmit;
    /**
     * Server paths from UploadApi, one per image slot. Each stays null until its upload succeeds
     * and is passed as is on submit.
     */
    String front_img;
    String back_img;
    String graduation_img;
    String degree_img;
    String other_img;
    /**
     * Server path of the uploaded PDF. It is set only in the upload callback inside
     * onActivityResult.
     */
    private String xuexin;
    /**
     * Id of the chosen grade type from chooseGradeResponse. It stays null until an event arrives.
     */
    private Integer teacherType;
    private AppCompatEditText etRealName;
    private AppCompatEditText etCardId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_apply;
    }

    @Override
    protected void initView() {
        BusUtils.register(this);
        ivCard = findViewById(R.id.ivCard);
        ivCardBack = findViewById(R.id.ivCardBack);
        ivGraduation = findViewById(R.id.ivGraduation);
        ivDegree = findViewById(R.id.ivDegree);
        ivOtherImg = findViewById(R.id.ivOtherImg);
        tvXuexin=findViewById(R.id.tvXuexin);
        btnSubmit=findViewById(R.id.btnSubmit);
        etRealName=findViewById(R.id.etRealName);
        etCardId=findViewById(R.id.etCardId);
        tvTeacherType=findViewById(R.id.tvTeacherType);
        setOnClickListener(ivCard,ivCardBack,ivGraduation,ivDegree,ivOtherImg,tvXuexin,btnSubmit,tvTeacherType);
    }

    @Override
    protected void initData() {

    }

    /**
     * Name of the image slot tapped last. The upload callback in chooseFile reads it to decide
     * which view and which path field to update.
     */
    String fileSection="";
    @Override
    public void onClick(View v) {
        // Each branch sets fileSection before calling chooseFile, because the picker and the
        // upload learn the slot only through that field.
        if (v == ivCard) {
            fileSection="ivCard";
            chooseFile();
        }
        if (v == ivCardBack) {
            fileSection="ivCardBack";
            chooseFile();
        }
        if (v == ivGraduation) {
            fileSection="ivGraduation";
            chooseFile();
        }
        if (v == ivDegree) {
            fileSection="ivDegree";
            chooseFile();
        }
        if (v == ivOtherImg) {
            fileSection="ivOtherImg";
            chooseFile();
        }
        if (v == tvXuexin) {
            chooseXuexinFile();
        }
        if (v == btnSubmit) {//submit
            requestApplyApi();
        }
        if (v == tvTeacherType) {//老师类型选择
            // The teacher type itself is set only by chooseGradeResponse, when a choose_grade
            // event arrives.
            ActivityUtils.startActivity(GradeTypeActivity.class);
        }
    }

    /**
     * Opens the system content picker, limited to PDF files, with request code 1. onActivityResult
     * uploads the picked file.
     */
    private void chooseXuexinFile(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    /**
     * The Permissions annotation names the storage and camera permissions for this call. The
     * gallery is limited to images, single selection, with compression on, so result.get(0) is the
     * one picked file. Its compressed path is what gets uploaded and previewed.
     */
    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void chooseFile(){
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        String compressPath = result.get(0).getCompressPath();
                        EasyHttp.post(TeacherApplyActivity.this)
                                .api(new UploadApi()
                                        .setFile(FileUtils.getFileByPath(compressPath)))
                                .request(new HttpCallback<HttpData<FileBean>>(TeacherApplyActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<FileBean> result) {
                                        // fileSection tells which image slot the upload belongs to
                                        switch (fileSection) {
                                            // The preview loads the local compressed file, while
                                            // the field keeps the server path. The switch reads
                                            // fileSection as it stands when the upload succeeds,
                                            // so an upload fills the slot tapped most recently;
                                            // any other value updates nothing.
                                            case "ivCard":
                                                GlideApp.with(TeacherApplyActivity.this.getContext()).load(compressPath).into(ivCard);
                                                front_img=result.getData().getPath();
                                                break;
                                            case "ivCardBack":
                                                GlideApp.with(TeacherApplyActivity.this.getContext()).load(compressPath).into(ivCardBack);
                                                back_img=result.getData().getPath();
                                                break;
                                            case "ivGraduation":
                                                GlideApp.with(TeacherApplyActivity.this.getContext()).load(compressPath).into(ivGraduation);
                                                graduation_img=result.getData().getPath();
                                                break;
                                            case "ivDegree":
                                                GlideApp.with(TeacherApplyActivity.this.getContext()).load(compressPath).into(ivDegree);
                                                degree_img=result.getData().getPath();
                                                break;
                                            case "ivOtherImg":
                                                GlideApp.with(TeacherApplyActivity.this.getContext()).load(compressPath).into(ivOtherImg);
                                                other_img=result.getData().getPath();
                                                break;
                                        }
                                    }
                                });
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Reads both text fields as typed and sends them with every stored path and the type. Any
     * field never filled is passed as null.
     */
    private void requestApplyApi() {
        String realName=etRealName.getText().toString();
        String cardId=etCardId.getText().toString();
        EasyHttp.post(this)
                .api(new TeacherApplyApi()
                        .setReal_name(realName)
                        .setCard_id(cardId)
                        .setFront_img(front_img)
                        .setBack_img(back_img)
                        .setDegree_img(degree_img)
                        .setGraduation_img(graduation_img)
                        .setOther_img(other_img)
                        .setXuexin(xuexin)
                        .setType(teacherType)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Only success finishes the screen. On failure the form stays open and
                        // keeps its uploaded paths.
                        BusUtils.post("edit_user_data");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked here. The PDF picker is the only startActivityForResult
        // call in this class and uses request code 1. If UriUtils cannot turn the Uri into a File,
        // the method returns before the label changes or any upload starts.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();// 得到uri
            File file = UriUtils.uri2File(uri);
            if (file==null) {
                return;
            }
            // The label shows the file name at once, before the upload finishes. xuexin is set
            // only when the upload succeeds.
            tvXuexin.setText(file.getName());
            EasyHttp.post(this)
                    .api(new UploadApi()
                            .setFile(UriUtils.uri2File(uri)))
                    .request(new HttpCallback<HttpData<FileBean>>(TeacherApplyActivity.this) {
                        @Override
                        public void onSucceed(HttpData<FileBean> result) {
                            xuexin=result.getData().getPath();
                        }
                    });
        }
    }

    /**
     * Handles GradeCourseBean events on the choose_grade tag: it stores the id for submit and
     * shows the name. It runs only while the activity is registered, between initView and
     * onDestroy.
     */
    @BusUtils.Bus(tag = "choose_grade")
    public void chooseGradeResponse(GradeCourseBean bean) {
        teacherType=bean.getId();
        tvTeacherType.setText(bean.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
