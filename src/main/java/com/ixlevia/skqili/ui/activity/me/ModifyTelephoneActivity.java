/*
 * Shows the current phone number, passed in the bundle under "phone", with its middle digits
 * masked. A tap on the countdown view asks the server to send an SMS code to that number. The
 * next-step button opens BindingTelephoneActivity and closes this screen.
 */
package com.ixlevia.skqili.ui.activity.me;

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
import com.ixlevia.skqili.request.SmsApi;

public class ModifyTelephoneActivity extends MyActivity {

    private String phone;
    private AppCompatTextView tvPhone;
    private AppCompatEditText etSmsCode;
    private CountdownView countdownCode;
    private AppCompatButton btnNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_telephone;
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tvPhone);
        etSmsCode = findViewById(R.id.etSmsCode);
        countdownCode = findViewById(R.id.countdownCode);
        btnNextStep = findViewById(R.id.btnNextStep);
        setOnClickListener(countdownCode, btnNextStep);
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            phone = getBundle().getString("phone");
        }
        // Masks each run of eleven digits to its first three and last four. For example,
        // 12345678901 becomes 123****8901, while a string with no such run is shown unchanged.
        tvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    public void onClick(View v) {
        if (v == countdownCode) {
            sendSms();
        }
        if (v == btnNextStep) {
            ActivityUtils.startActivity(BindingTelephoneActivity.class);
            finish();
        }
    }

    /**
     * Requests a code for the stored number with area code 86. The countdown starts only in
     * onSucceed, so a failed request leaves the view ready to be tapped again.
     */
    private void sendSms() {
        EasyHttp.post(this).api(new SmsApi().setPhone(phone).setArea_code("86"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        countdownCode.start(ContextCompat.getColor(getContext(), R.color.AAAAAA), getString(R.string.后重发));
                    }
                });
    }

}
