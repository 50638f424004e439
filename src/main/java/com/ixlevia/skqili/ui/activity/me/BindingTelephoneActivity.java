/*
 * Changes the account's phone number in two requests. The first asks for an SMS code for the typed
 * number under a fixed area code, and the second submits the number with the code. The countdown
 * view is the send button and starts counting only after the SMS request succeeds. On success the
 * submitted number is posted over BusUtils under "modify_phone" and the screen closes.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.widget.view.CountdownView;
import com.ixlevia.frame.widget.view.RegexEditText;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.ModifyPhoneApi;
import com.ixlevia.skqili.request.SmsApi;

/*
 * 绑定手机号
 */
public class BindingTelephoneActivity extends MyActivity {

    private RegexEditText etPhone;//手机号
    private AppCompatEditText etSmsCode;//验证码
    /**
     * Tapping it requests the SMS, and its countdown is started from that request's success
     * callback.
     */
    private CountdownView countdownCode;//获取验证码
    private AppCompatButton btnConfirm;//确定

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_telephone;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etSmsCode = findViewById(R.id.etSmsCode);
        countdownCode = findViewById(R.id.countdownCode);
        btnConfirm = findViewById(R.id.btnConfirm);
        setOnClickListener(countdownCode, btnConfirm);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == countdownCode){
            sendSms();
        }
        if (v == btnConfirm){
            modifyPhone();
        }
    }

    private void sendSms() {
        // Read at tap time, so the SMS goes to whatever number the field holds then.
        String phone = etPhone.getText().toString();
        EasyHttp.post(this)
                .api(new SmsApi().setPhone(phone).setArea_code("86"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Counting starts only after the server accepts the request, so a failed
                        // request starts no countdown.
                        countdownCode.start(ContextCompat.getColor(getContext(), R.color.AAAAAA), getString(R.string.后重发));
                    }
                });
    }

    private void modifyPhone() {
        // Read again at submit time, so editing the number after the SMS was sent submits a number
        // different from the one the code went to.
        String phone = etPhone.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        EasyHttp.post(this)
                .api(new ModifyPhoneApi().setPhone(phone).setV_code(smsCode))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Unlike the email screen, this post carries the submitted number as its
                        // payload.
                        BusUtils.post("modify_phone", phone);
                        finish();
                    }
                });
    }
}
