/*
 * Asks the server to send a verification SMS to the entered phone number. On success it opens
 * VerificationCodeActivity with that number and closes this screen. The text is read as entered,
 * without any check on this side.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.SmsApi;

public class FillInPhoneActivity extends MyActivity {

    private AppCompatEditText mEditPhone;
    private AppCompatButton mBtnHqyzm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_phone;
    }

    @Override
    protected void initView() {
        mEditPhone =  findViewById(R.id.edit_phone);
        mBtnHqyzm = findViewById(R.id.btn_hqyzm);

        setOnClickListener(mBtnHqyzm);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == mBtnHqyzm) {
            sendSms();
        }
    }

    private void sendSms() {
        String phone = mEditPhone.getText().toString();
        EasyHttp.post(this)
                .api(new SmsApi()
                        .setPhone(phone)
                        .setArea_code("86"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        Bundle bundle = new Bundle();
                        // The number goes under the key "phone" for the next screen to read.
                        bundle.putString("phone", phone);
                        ActivityUtils.startActivity(bundle, VerificationCodeActivity.class);
                        // Finishing here means Back from the code screen skips this one.
                        finish();
                    }
                });
    }
}
