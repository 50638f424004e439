/*
 * Logs in with a username and password, then runs a chain of callbacks. The account login POST
 * comes first. Its access token becomes a global bearer Authorization header, after which an IM
 * signature is fetched with GET. The IM SDK login follows if the SDK is logged out. Finally the
 * token, uid and signature are stored in SPUtils and HomeActivity is started while every other
 * activity is finished. Each step runs only from the previous step's onSucceed or onSuccess, so a
 * failure at any step ends the chain there. Login is refused until the agreement checkbox is
 * ticked.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ixlevia.frame.widget.view.PasswordEditText;
import com.ixlevia.frame.widget.view.RegexEditText;
import com.ixlevia.frame.widget.view.ScaleImageView;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AccountLoginApi;
import com.ixlevia.skqili.request.IMSignApi;
import com.ixlevia.skqili.response.IMSignBean;
import com.ixlevia.skqili.response.LoginBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.me.PlatformIntroductionActivity;

public class PasswordLoginActivity extends MyActivity {
    private RegexEditText mEtidPhone;
    private PasswordEditText mEtidPswd;
    private AppCompatButton mBtnDl;
    private ScaleImageView mBtnQq;
    private ScaleImageView mBtnWeiXin;
    private AppCompatCheckBox mBtnCbx;
    private AppCompatTextView mBtnYhxy;
    private AppCompatTextView mBtnYszc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void initView() {
        mEtidPhone = findViewById(R.id.etid_phone);
        mEtidPswd = findViewById(R.id.etid_pswd);
        mBtnDl = findViewById(R.id.btn_dl);
        mBtnQq = findViewById(R.id.btn_qq);
        mBtnWeiXin = findViewById(R.id.btn_wei_xin);
        mBtnCbx = findViewById(R.id.btn_cbx);
        mBtnYhxy = findViewById(R.id.btn_yhxy);
        mBtnYszc = findViewById(R.id.btn_yszc);

        setOnClickListener(mBtnDl, mBtnQq, mBtnWeiXin, mBtnYhxy, mBtnYszc);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both text views open PlatformIntroductionActivity. They differ only in the about_type
        // value put in the bundle: 2 for this view and 3 for the next.
        if (v == mBtnYhxy) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", 2);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        }
        if (v == mBtnYszc) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", 3);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        }
        if (v == mBtnDl) {
            login();
        }
    }

    private void login() {
        // The checkbox gate runs before the fields are read, so no request is sent while it is
        // unticked.
        if (!mBtnCbx.isChecked()) {
            toast(R.string.请勾选用户协议);
            return;
        }

        // Both values are sent exactly as typed, with no trimming or empty check here.
        String phone = mEtidPhone.getText().toString();
        String password = mEtidPswd.getText().toString();

        EasyHttp.post(this)
                .api(new AccountLoginApi()
                        .setUsername(phone)
                        .setPassword(password)
                )
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        // The header is added to the global EasyConfig, so every later EasyHttp
                        // request carries it. It is set before getIMSign, so the signature request
                        // already includes the new token.
                        EasyConfig.getInstance().addHeader("Authorization", "Bearer " + result.getData().getAccessToken());
                        getIMSign(result.getData());
                    }
                });
    }

    /**
     * Only onSucceed is overridden, so if the signature request fails, nothing further happens in
     * this class and the user stays on this screen. The LoginBean is passed along because
     * openHomePage needs its token and uid.
     */
    private void getIMSign(LoginBean loginBean) {
        EasyHttp.get(this)
                .api(new IMSignApi())
                .request(new HttpCallback<HttpData<IMSignBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<IMSignBean> result) {
                        loginTim(loginBean, result.getData().getSign());
                    }
                });
    }

    /**
     * Logs in to the IM SDK only when its status is LOGOUT. In any other status the IM login is
     * skipped and openHomePage runs directly with the newly fetched signature.
     */
    private void loginTim(LoginBean loginBean, String userSig) {
        // IM not logged in yet
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            // The IM user id is the uid as a string. When IM login fails the user is told why,
            // nothing is stored and home is not opened, so the user stays on this screen.
            V2TIMManager.getInstance().login(loginBean.getUid().toString(), userSig, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.d("IM login error:" + desc);
                    toast(desc);
                }

                @Override
                public void onSuccess() {
                    LogUtils.d("IM login success");
                    openHomePage(loginBean, userSig);
                }
            });
        } else {
            openHomePage(loginBean, userSig);
        }
    }

    private void openHomePage(LoginBean loginBean, String userSig) {
        // The values go to the default SPUtils store under the keys "token", "uid" and "userSig".
        // They are written before the home screen is started.
        SPUtils.getInstance().put("token", loginBean.getAccessToken());
        SPUtils.getInstance().put("uid", loginBean.getUid().toString());
        SPUtils.getInstance().put("userSig", userSig);

        ActivityUtils.startActivity(HomeActivity.class);
        // HomeActivity is started first, and then every other activity is finished. This removes
        // this login screen and any earlier ones from the back stack, so Back does not return to
        // login.
        ActivityUtils.finishOtherActivities(HomeActivity.class);
    }
}
