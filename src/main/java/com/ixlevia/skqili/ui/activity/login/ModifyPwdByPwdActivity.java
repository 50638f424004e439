/*
 * Changes the login password using the old password. The phone number from the launching bundle is
 * shown masked. The base activity's right-click hook switches to the SMS-based change screen and
 * passes the same number. Submit checks locally that the new password and its confirmation match,
 * sends all three values, and closes the screen on success.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.ModifyPwdByPwdApi;

public class ModifyPwdByPwdActivity extends MyActivity {
    private AppCompatTextView tvPhone;
    private AppCompatEditText etOldPwd;
    private AppCompatEditText etNewPwd;
    private AppCompatEditText etConfirmPwd;
    private AppCompatButton btnSubmit;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd_by_pwd;
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tvPhone);
        etOldPwd = findViewById(R.id.etOldPwd);
        etNewPwd = findViewById(R.id.etNewPwd);
        etConfirmPwd = findViewById(R.id.etConfirmPwd);
        btnSubmit = findViewById(R.id.btnSubmit);

        setOnClickListener(btnSubmit);
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            phone = getBundle().getString("phone");
        }
        // This needs phone to be non-null, so the bundle must carry "phone". Each run of 11 digits
        // has its middle four hidden: "12345678901" matches group 1 = "123", hides "4567", keeps
        // group 2 = "8901", and gives "123****8901". Text with no 11-digit run is shown unchanged.
        tvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    public void onRightClick(View view) {
        // Passes the same number under "phone" so the SMS-based screen can use it.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        ActivityUtils.startActivity(bundle, ModifyPwdBySmsActivity.class);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {
            modifyPwd();
        }
    }

    private void modifyPwd() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String newPwdConfirm = etConfirmPwd.getText().toString();
        // Equality is the only check on this side, so two empty new passwords pass. The old
        // password is not checked here.
        if (!newPwd.equals(newPwdConfirm)){
            toast(R.string.两次密码不一致);
            return;
        }

        EasyHttp.post(this)
                .api(new ModifyPwdByPwdApi()
                        .setOld_login_pwd(oldPwd)
                        .setNew_login_pwd(newPwd)
                        .setNew_login_pwd_confirmation(newPwdConfirm))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Closing on success returns to the screen that opened this one.
                        finish();
                    }
                });


    }
}
