/*
 * Collects profile data (nickname, avatar, birthday and gender) and sends it to the server. The
 * click handlers open pickers whose callbacks fill the gender, birthday and avatarPath fields, and
 * submit then reads those fields. The avatar is uploaded as soon as it is picked, so the form only
 * keeps the path the server returns. After a successful submit, HomeActivity becomes the only
 * activity left.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.ixlevia.skqili.request.UploadApi;
import com.ixlevia.skqili.request.UserEditApi;
import com.ixlevia.skqili.response.FileBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FillInDataActivity extends MyActivity {
    AppCompatImageView ivAvatar;
    private AppCompatEditText etNickname;
    private AppCompatTextView tvBirthday;
    private AppCompatTextView tvGender;
    private AppCompatButton btnSubmit;

    /**
     * Holds the picked label from genderList, not a code; submit maps it to "1" or "2".
     */
    private String gender;
    private String birthday;
    /**
     * Holds the server path from the upload response. It stays null until an upload succeeds,
     * which keeps submit blocked until then.
     */
    String avatarPath;
    /**
     * The picker returns an index into this list, so the order of the entries decides which label
     * each row maps to.
     */
    private List<String> genderList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_data;
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.ivAvatar);
        etNickname = findViewById(R.id.etNickname);
        tvBirthday = findViewById(R.id.tvBirthday);
        tvGender = findViewById(R.id.tvGender);
        btnSubmit = findViewById(R.id.btnSubmit);

        setOnClickListener(ivAvatar, tvBirthday, tvGender, btnSubmit);
    }

    @Override
    protected void initData() {
        genderList = new ArrayList<>();
        genderList.add("男");
        genderList.add("女");
    }

    @Override
    public void onClick(View view) {
        // The checks are independent ifs, but each view matches at most one branch.
        if (view == ivAvatar) {
            chooseAvatar();
        }
        if (view == tvBirthday) {
            chooseBirthday();
        }
        if (view == tvGender) {
            chooseGender();
        }
        if (view == btnSubmit) {
            submit();
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. Because the length rule
     * runs last, a 9-character nickname is only rejected once the avatar, birthday and gender are
     * all set. String.length counts UTF-16 units.
     */
    private void submit() {
        String nickname = etNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            toast(R.string.请输入昵称);
            return;
        }
        if (TextUtils.isEmpty(avatarPath)) {
            toast(R.string.请上传头像);
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            toast(R.string.请选择生日);
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            toast(R.string.请选择性别);
            return;
        }
        if (nickname.length()>8){
            toast("最大长度为8");
            return;
        }
        EasyHttp.post(this)
                .api(new UserEditApi()
                        .setNickname(nickname)
                        .setAvatar(avatarPath)
                        .setBirthday(birthday)
                        .setSex(gender.equals("男") ? "1" : "2"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // HomeActivity starts first and every other activity is finished after, so
                        // Back from home does not return to this flow.
                        ActivityUtils.startActivity(HomeActivity.class);
                        ActivityUtils.finishOtherActivities(HomeActivity.class);
                    }
                });


    }

    private void chooseGender() {
        OptionsPickerView opView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index in the single-column picker that setPicker fills
                // below.
                gender = genderList.get(options1);
                tvGender.setText(gender);
            }
        }).build();
        opView.setPicker(genderList);
        opView.show();
    }

    private void chooseBirthday() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the date as a string with a four-digit year and two-digit month and day;
                // submit sends this string as is.
                birthday = TimeUtils.date2String(date, "yyyy-MM-dd");
                tvBirthday.setText(birthday);
            }
        }).build();
        pvTime.show();
    }

    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void chooseAvatar() {
        // Opens the gallery for a single image. The image is cropped to a 1:1 start ratio with
        // free-style cropping allowed, then compressed.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1,1)
                .freeStyleCropEnabled(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 压缩后的图片路径
                        String compressPath = result.get(0).getCompressPath();
                        // 上传头像
                        EasyHttp.post(FillInDataActivity.this)
                                .api(new UploadApi().setFile(FileUtils.getFileByPath(compressPath)))
                                .request(new HttpCallback<HttpData<FileBean>>(FillInDataActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<FileBean> result) {
                                        // The server path is what gets submitted, while the
                                        // preview loads the local compressed file as a circle. A
                                        // failed upload leaves avatarPath at its earlier value.
                                        FillInDataActivity.this.avatarPath = result.getData().getPath();
                                        GlideApp.with(getContext()).load(compressPath).error(R.drawable.img_loading_error).circleCrop().into(ivAvatar);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
