/*
 * Account settings screen built from the UserInfoBean passed in the bundle. It shows the phone
 * number masked and whether an email is bound, opens the password, phone and email screens, and
 * logs out. It registers with BusUtils in initView and unregisters in onDestroy, so the
 * "binding_email" and "modify_phone" events update these rows while the screen exists. Logout
 * signs out of IM, clears the token, and leaves the login screen as the only activity.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.response.UserInfoBean;
import com.ixlevia.skqili.ui.activity.login.LoginTypeActivity;
import com.ixlevia.skqili.ui.activity.login.ModifyPwdByPwdActivity;
import com.ixlevia.skqili.widget.ActionItemLayout;

public class SettingActivity extends MyActivity {

    private ActionItemLayout actionPassword;
    private ActionItemLayout actionTelephone;
    private ActionItemLayout actionEmail;
    private AppCompatButton btnLogout;
    /**
     * Read from the bundle in initData. Both initData and onClick read its phone and email.
     */
    private UserInfoBean userInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Registering here lets the bus methods below receive events until onDestroy unregisters.
        BusUtils.register(this);
        actionPassword = findViewById(R.id.action_password);
        actionTelephone = findViewById(R.id.action_telephone);
        actionEmail = findViewById(R.id.action_email);
        btnLogout = findViewById(R.id.btn_logout);

        setOnClickListener(actionPassword, actionTelephone, actionEmail, btnLogout);
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            userInfoBean = (UserInfoBean) getBundle().getSerializable("userInfoBean");
        }
        String phone = userInfoBean.getInfo().getPhone();
        // Keeps the first three and last four digits of an 11-digit run, so "12345678901" becomes
        // "123****8901". A shorter number is shown unchanged.
        actionTelephone.setRightTitle(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Chooses between two string resources by whether the email is empty.
        actionEmail.setRightTitle(TextUtils.isEmpty(userInfoBean.getInfo().getEmail()) ? getResources().getString(R.string.未绑定) : getResources().getString(R.string.已绑定));
    }

    @Override
    public void onClick(View view) {
        if (view == actionPassword) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", userInfoBean.getInfo().getPhone());
            ActivityUtils.startActivity(bundle, ModifyPwdByPwdActivity.class);
        }
        if (view == actionTelephone) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", userInfoBean.getInfo().getPhone());
            ActivityUtils.startActivity(bundle, ModifyTelephoneActivity.class);
        }
        if (view == actionEmail) {
            ActivityUtils.startActivity(BindingEmailActivity.class);
        }
        if (view == btnLogout) {
            // The IM logout is asynchronous, and its result does not hold up the steps below. Its
            // error is ignored.
            V2TIMManager.getInstance().logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("IM logout success");
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
            // Stores an empty token instead of removing the key.
            SPUtils.getInstance().put("token", "");
            ActivityUtils.startActivity(LoginTypeActivity.class);
            // Closes every other activity, so only the login screen remains.
            ActivityUtils.finishOtherActivities(LoginTypeActivity.class);
        }
    }

    /**
     * Runs on the "binding_email" event and marks the email as bound. The event carries no
     * payload.
     */
    @BusUtils.Bus(tag = "binding_email")
    public void busBindingEmail() {
        actionEmail.setRightTitle(getResources().getString(R.string.已绑定));
    }


    /**
     * Runs on the "modify_phone" event with the new number and masks it the same way as initData.
     */
    @BusUtils.Bus(tag = "modify_phone")
    public void busModifyPhone(String phone) {
        actionTelephone.setRightTitle(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
