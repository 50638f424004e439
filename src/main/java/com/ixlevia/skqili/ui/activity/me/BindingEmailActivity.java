/*
 * Binds an email address to the account in two requests. The first sends a verification code to
 * the typed address, and the second submits the address together with the code. The countdown view
 * serves as the send button, and its countdown starts only after the send request succeeds. A
 * successful bind broadcasts "binding_email" over BusUtils and closes the screen.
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
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.EmailApi;
import com.ixlevia.skqili.request.EmailBindingApi;

/*
 * 绑定邮箱
 */
public class BindingEmailActivity extends MyActivity {

    private AppCompatEditText etEmail;//邮箱
    private AppCompatEditText etEmailCode;//验证码
    /**
     * Tapping it sends the code, but its countdown is started from the send callback rather than
     * on the tap.
     */
    private CountdownView countdownCode;//获取验证码
    private AppCompatButton btnConfirm;//确定

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_email;
    }

    @Override
    protected void initView() {
        etEmail = findViewById(R.id.etEmail);
        etEmailCode = findViewById(R.id.etEmailCode);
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
            sendEmail();
        }
        if (v == btnConfirm){
            bindingEmail();
        }
    }

    private void sendEmail() {
        // Read at tap time, so the code goes to whatever the field holds at that moment.
        String email = etEmail.getText().toString();
        EasyHttp.post(this)
                .api(new EmailApi().setEmail(email))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The countdown begins only once the server accepts the send, so a failed
                        // send starts no countdown.
                        countdownCode.start(ContextCompat.getColor(getContext(), R.color.AAAAAA), getString(R.string.后重发));
                    }
                });
    }

    private void bindingEmail() {
        // The email is read again here, so editing the field after the code was sent submits a
        // different address from the one the code went to.
        String email = etEmail.getText().toString();
        String code = etEmailCode.getText().toString();
        EasyHttp.post(this)
                .api(new EmailBindingApi().setEmail(email).setV_code(code))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The post carries only the tag, with no email in it.
                        BusUtils.post("binding_email");
                        finish();
                    }
                });
    }
}
