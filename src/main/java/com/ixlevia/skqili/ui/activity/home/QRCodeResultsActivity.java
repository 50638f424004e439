/*
 * Shows a login confirmation for a scanned QR code. The code and a phone number arrive under the
 * keys "QrCode" and "phone", and the phone is shown masked in the prompt. Cancel just closes the
 * screen. Confirm posts the code through InfoScanApi and closes the screen once the request
 * succeeds.
 */
package com.ixlevia.skqili.ui.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.InfoScanApi;

public class QRCodeResultsActivity extends MyActivity {
    private AppCompatTextView mTvContent;
    private AppCompatButton mBtnNo;
    private AppCompatButton mBtnOk;
    private String qrCode;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_results;
    }

    @Override
    protected void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mBtnNo = findViewById(R.id.btn_no);
        mBtnOk = findViewById(R.id.btn_ok);
        setOnClickListener(mBtnNo, mBtnOk);
    }

    @Override
    protected void initData() {
        qrCode = getString("QrCode");
        phone = getString("phone");
        // The regex keeps the first three and last four of an 11-digit run and hides the middle,
        // e.g. "12345678901" becomes "123****8901"; text with no such digit run is shown
        // unchanged.
        mTvContent.setText("SKQILI账号" + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "在其他设备登录");
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnNo) {
            ActivityUtils.finishActivity(QRCodeResultsActivity.class, true);
        }

        if (view == mBtnOk) {
            // With an empty code nothing is sent and the screen stays open.
            if (!StringUtils.isEmpty(qrCode)) {
                InfoScanApi infoScanApi = new InfoScanApi();
                infoScanApi.setStr(qrCode);
                EasyHttp.post(this).api(infoScanApi).request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        super.onSucceed(data);
                        // Closing only in onSucceed keeps the screen up if the request fails.
                        ActivityUtils.finishActivity(QRCodeResultsActivity.class, true);
                    }
                });
            }
        }
    }
}
