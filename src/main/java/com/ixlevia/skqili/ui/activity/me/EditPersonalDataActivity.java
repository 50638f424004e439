/*
 * Shows the user's profile and lets each field be changed. initData fetches the profile with
 * UserDetailApi and updateData copies it into the rows. Tapping a row either opens a picker here
 * or starts another screen. Picker results and the "choose_address" and "choose_grade" bus events
 * store a value in a field and call requestUpdateApi, which posts every field set so far. On
 * success that request posts "edit_user_data", which this activity also receives, so it fetches
 * the profile again; the bus registration made in initView is released in onDestroy.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Joiner;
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
import com.ixlevia.skqili.request.UserDetailApi;
import com.ixlevia.skqili.request.UserEditApi;
import com.ixlevia.skqili.response.FileBean;
import com.ixlevia.skqili.response.GradeCourseBean;
import com.ixlevia.skqili.response.RegionBean;
import com.ixlevia.skqili.response.UserDetailBean;
import com.ixlevia.skqili.widget.ActionItemLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditPersonalDataActivity extends MyActivity {

    /**
     * Order matters: the gender picker's selected index reads a label from this list, and
     * requestUpdateApi turns that label back into a sex code.
     */
    private List<String> genderList;
    /**
     * gender, mAge, address and teacherType hold pending edits; an empty or null value is left out
     * of the update request, and a set value stays set, so it is sent again with every later
     * update.
     */
    private String gender;
    private String mAge;
    private String address;
    private String teacherType;

    /**
     * Last profile returned by the server; it stays null until the first request succeeds, which
     * is why onClick guards the rows that read it.
     */
    private UserDetailBean mUserDetailBean;

    private ActionItemLayout actionNickname;
    private ActionItemLayout actionAccount;
    private ActionItemLayout actionSignature;
    private ActionItemLayout actionSchool;
    private ActionItemLayout actionGender;
    private ActionItemLayout actionAge;
    private ActionItemLayout actionPhone;
    private ActionItemLayout actionTeacherGrade;
    private ActionItemLayout actionAddress;
    private AppCompatImageView ivAvatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_data;
    }

    @Override
    protected void initView() {
        // Registering lets the @BusUtils.Bus methods below receive events; onDestroy undoes it.
        BusUtils.register(this);
        actionNickname = findViewById(R.id.action_nickname);
        actionAccount = findViewById(R.id.action_account);
        actionSignature = findViewById(R.id.action_signature);
        actionSchool = findViewById(R.id.action_school);
        actionGender = findViewById(R.id.action_gender);
        actionAge = findViewById(R.id.action_age);
        actionPhone = findViewById(R.id.action_phone);
        actionTeacherGrade = findViewById(R.id.action_teacher_grade);
        actionAddress = findViewById(R.id.action_address);
        ivAvatar = findViewById(R.id.ivAvatar);
        setOnClickListener(actionNickname, actionSignature, actionSchool, actionGender,
                actionAge, actionTeacherGrade, actionPhone, ivAvatar, actionAddress);
    }

    @Override
    protected void initData() {
        genderList = new ArrayList<>();
        genderList.add("男");
        genderList.add("女");
        requestData();
    }

    /**
     * GET the profile and, on success, replace mUserDetailBean and redraw every row; initData and
     * busResponse both call this.
     */
    private void requestData() {
        EasyHttp.get(this)
                .api(new UserDetailApi())
                .request(new HttpCallback<HttpData<UserDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserDetailBean> result) {
                        mUserDetailBean = result.getData();
                        updateData();
                    }
                });
    }

    /**
     * Reads only from mUserDetailBean, so it must run after requestData has stored a result.
     */
    private void updateData() {
        actionNickname.setRightTitle(mUserDetailBean.getInfo().getNickname());
        actionAccount.setRightTitle(mUserDetailBean.getInfo().getAccount());
        actionSignature.setRightTitle(mUserDetailBean.getInfo().getSignature());
        //gender区分 0未知  1男  2女
        switch (mUserDetailBean.getInfo().getSex()) {
            case 1:
                actionGender.setRightTitle(getResources().getString(R.string.男));
                break;
            case 2:
                actionGender.setRightTitle(getResources().getString(R.string.女));
                break;
            // Because default sits above case 0, any sex code other than 1 or 2 also shows the
            // unknown label.
            default:
            case 0:
                actionGender.setRightTitle(getResources().getString(R.string.未知));
                break;
        }
        // The number gets a year suffix, so an age of 12 is shown as "12岁".
        actionAge.setRightTitle(mUserDetailBean.getInfo().getAge() + "岁");
        actionPhone.setRightTitle(mUserDetailBean.getInfo().getPhone());
        actionAddress.setRightTitle(mUserDetailBean.getInfo().getAddress());
        actionSchool.setRightTitle(mUserDetailBean.getInfo().getSchool());
        // An empty or null avatar URL falls back to the error drawable; either image is cropped to
        // a circle.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(mUserDetailBean.getInfo().getAvatar()) ?
                        R.drawable.img_loading_error : mUserDetailBean.getInfo().getAvatar())
                .circleCrop()
                .into(ivAvatar);

        //身份类型  1学生, 2老师
        //老师显示年级，学生隐藏
        switch (mUserDetailBean.getInfo().getId_type()) {
            case 1:
                actionTeacherGrade.setVisibility(View.GONE);
                break;
            case 2:
                actionTeacherGrade.setVisibility(View.VISIBLE);
                actionTeacherGrade.setRightTitle(mUserDetailBean.getGrade());
                break;
            // Any other id_type leaves the grade row's visibility as the layout set it.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar needs no profile data; this branch does not return, but none of the later
        // checks match it.
        if (v == ivAvatar) {
            chooseAvatar();
        }
        // Nickname, school and signature open with the current value, so they wait for the profile.
        if (mUserDetailBean == null && (v == actionNickname || v == actionSchool || v == actionSignature)) {
            return;
        }
        if (v == actionNickname) {
            Bundle bundle = new Bundle();
            bundle.putInt("edit_type", PersonalEditSimpleActivity.NICKNAME);
            bundle.putString("edit_content", mUserDetailBean.getInfo().getNickname());
            ActivityUtils.startActivity(bundle, PersonalEditSimpleActivity.class);
        }
        if (v == actionSchool) {
            Bundle bundle = new Bundle();
            bundle.putInt("edit_type", PersonalEditSimpleActivity.SCHOOL);
            bundle.putString("edit_content", mUserDetailBean.getInfo().getSchool());
            ActivityUtils.startActivity(bundle, PersonalEditSimpleActivity.class);
        }
        if (v == actionSignature) {
            Bundle bundle = new Bundle();
            bundle.putInt("edit_type", PersonalEditSimpleActivity.SIGNATURE);
            bundle.putString("edit_content", mUserDetailBean.getInfo().getSignature());
            ActivityUtils.startActivity(bundle, PersonalEditSimpleActivity.class);
        }
        if (v == actionGender) {
            chooseGender();
        }
        if (v == actionAge) {
            chooseAge();
        }
        if (v == actionTeacherGrade) {
            // The chosen grade comes back through the "choose_grade" bus event.
            ActivityUtils.startActivity(TeacherGradeActivity.class);
        }
        if (v == actionAddress) {
            // The chosen regions come back through the "choose_address" bus event.
            ActivityUtils.startActivity(AddressActivity.class);
        }
    }

    private void chooseAge() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Age counts whole years only: a birth year ten less than the current year gives
                // "10", whatever the month or day.
                String birthYear = TimeUtils.date2String(date, "yyyy-MM-dd").substring(0, 4);
                String nowString = TimeUtils.getNowString();
                // Relies on the current-time string starting with the four-digit year.
                String nowYear = nowString.substring(0, 4);
                mAge = String.valueOf(Integer.parseInt(nowYear) - Integer.parseInt(birthYear));
                actionAge.setRightTitle(mAge + "岁");
                // The new age is sent together with any other pending fields.
                requestUpdateApi();

            }
        }).build();
        pvTime.show();
    }

    private void chooseGender() {
        OptionsPickerView opView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index into genderList, so 0 selects "男" and 1 selects "女".
                gender = genderList.get(options1);
                actionGender.setRightTitle(gender);
                requestUpdateApi();
            }
        }).build();
        opView.setPicker(genderList);
        opView.show();
    }

    /**
     * 需要哪个更新哪个
     */
    private void requestUpdateApi() {
        // Builds the request only from non-empty fields. Since the fields are never cleared,
        // choosing a gender and later an age sends the sex again with the age request.
        UserEditApi api = new UserEditApi();
        if (!TextUtils.isEmpty(gender)) {
            // Any label other than "男" is sent as code "2".
            api.setSex(gender.equals("男") ? "1" : "2");
        }
        if (!TextUtils.isEmpty(mAge)) {
            api.setAge(mAge);
        }
        if (!TextUtils.isEmpty(address)) {
            api.setAddress(address);
        }
        if (!TextUtils.isEmpty(teacherType)) {
            api.setType(teacherType);
        }
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Triggers busResponse here, which reloads the profile, and any other
                        // subscriber to the same tag.
                        BusUtils.post("edit_user_data");
                    }
                });
    }

    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void chooseAvatar() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection means only the first item is read; the compressed path
                        // exists because compression is enabled above.
                        String compressPath = result.get(0).getCompressPath();
                        EasyHttp.post(EditPersonalDataActivity.this)
                                .api(new UploadApi().setFile(FileUtils.getFileByPath(compressPath)))
                                .request(new HttpCallback<HttpData<FileBean>>(EditPersonalDataActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<FileBean> result) {
                                        // Two steps: the upload returns a server path, and that
                                        // path is then saved to the profile.
                                        requestAvatar(result.getData().getPath(), compressPath);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * On success it shows the local compressed file at once. The posted event then refetches the
     * profile, and updateData reloads the avatar from the server URL.
     */
    final void requestAvatar(String apiImgPath, String compressPath) {
        EasyHttp.post(EditPersonalDataActivity.this)
                .api(new UserEditApi().setAvatar(apiImgPath))
                .request(new HttpCallback<HttpData<String>>(EditPersonalDataActivity.this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        GlideApp.with(EditPersonalDataActivity.this.getContext())
                                .load(compressPath)
                                .circleCrop()
                                .into(ivAvatar);
                        BusUtils.post("edit_user_data");
                    }
                });
    }

    @BusUtils.Bus(tag = "edit_user_data")
    public void busResponse() {
        // Refetches so that the rows show what the server stored after an edit.
        requestData();
    }

    @BusUtils.Bus(tag = "choose_address")
    public void chooseAddressResponse(List<RegionBean> list) {
        // An empty selection is ignored, so the previous address value is kept.
        if (list.size() <= 0) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getId().toString());
        }
        // Region ids are joined with commas, e.g. ids 11 and 1101 give "11,1101". The address row
        // updates only when the refetch after a successful edit returns.
        address = Joiner.on(",").join(ids);
        requestUpdateApi();
    }

    @BusUtils.Bus(tag = "choose_grade")
    public void chooseGradeResponse(GradeCourseBean bean) {
        // The id is kept for the request while the name is shown immediately.
        teacherType = bean.getId().toString();
        actionTeacherGrade.setRightTitle(bean.getName());
        requestUpdateApi();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus stops calling this destroyed activity.
        BusUtils.unregister(this);
    }
}
