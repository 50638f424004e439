/*
 * Resets the login password with an SMS code sent to the phone number that arrives in the
 * launching bundle under "phone". initData reads that number and shows it masked. Tapping the
 * countdown view posts an SMS request, and the countdown starts only once that request succeeds.
 * Tapping submit checks locally that the two password fields match, then posts the code with both
 * passwords. On success it closes any open ModifyPwdByPwdActivity and then itself.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.widget.view.CountdownView;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.ModifyPwdBySmsApi;
import com.ixlevia.skqili.request.SmsApi;

public class ModifyPwdBySmsActivity extends MyActivity {
    private AppCompatTextView tvPhone;
    private CountdownView countdownCode;
    private AppCompatEditText etSmsCode;
    private AppCompatEditText etNewPwd;
    private AppCompatEditText etConfirmPwd;
    private AppCompatButton btnSubmit;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd_by_sms;
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tvPhone);
        countdownCode = findViewById(R.id.countdownCode);
        etSmsCode = findViewById(R.id.etSmsCode);
        etNewPwd = findViewById(R.id.etNewPwd);
        etConfirmPwd = findViewById(R.id.etConfirmPwd);
        btnSubmit = findViewById(R.id.btnSubmit);

        setOnClickListener(countdownCode, btnSubmit);
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            phone = getBundle().getString("phone");
        }
        // For an eleven-digit number, the first three and last four digits are kept and the middle
        // four are starred, so 12345678901 becomes 123****8901. A string with no run of eleven
        // digits matches nothing and is shown unchanged.
        tvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    public void onClick(View v) {
        if (v == countdownCode) {
            sendSms();
        }
        if (v == btnSubmit) {
            modifyPwd();
        }
    }

    private void sendSms() {
        // The area code is fixed at "86". The countdown is started only in onSucceed, so a failed
        // request does not start it.
        EasyHttp.post(this)
                .api(new SmsApi()
                        .setPhone(phone)
                        .setArea_code("86")
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        countdownCode.start(ContextCompat.getColor(getContext(), R.color.AAAAAA), getString(R.string.后重发));
                    }
                });
    }

    private void modifyPwd() {
        String code = etSmsCode.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String newPwdConfirm = etConfirmPwd.getText().toString();

        // Only the match is checked here. Two empty password fields count as equal and are sent
        // on, and the SMS code field is not checked at all.
        if (!newPwd.equals(newPwdConfirm)) {
            toast(R.string.两次密码不一致);
            return;
        }

        EasyHttp.post(this)
                .api(new ModifyPwdBySmsApi()
                        .setV_code(code)
                        .setNew_login_pwd(newPwd)
                        .setNew_login_pwd_confirmation(newPwdConfirm)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Both password-change screens are finished, so neither stays on the back
                        // stack after a successful change.
                        ActivityUtils.finishActivity(ModifyPwdByPwdActivity.class);
                        finish();
                    }
                });
    }
}
