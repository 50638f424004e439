/*
 * Shows the splash layout for two seconds, then routes using the saved login data. Without a
 * stored token or uid it opens the login-type screen. Otherwise it attaches the token as a Bearer
 * Authorization header for later EasyHttp requests and heads for the home screen. That path needs
 * an IM user signature, taken from storage or fetched from the sign API when empty. It first logs
 * into the Tencent IM SDK unless the SDK already reports a status other than logout.
 */
package com.ixlevia.skqili.ui.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.IMSignApi;
import com.ixlevia.skqili.response.IMSignBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.login.LoginTypeActivity;

public class SplashActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The 2000 ms delay keeps the splash visible before any check; all three values come from
        // the default SPUtils store, where a missing key reads as an empty string and so counts as
        // absent.
        postDelayed(() -> {
            String token = SPUtils.getInstance().getString("token");
            String uid = SPUtils.getInstance().getString("uid");
            String userSig = SPUtils.getInstance().getString("userSig");
            if (TextUtils.isEmpty(token)||TextUtils.isEmpty(uid)) {
                ActivityUtils.startActivity(LoginTypeActivity.class);
                // Finishing the splash keeps it out of the back stack, so back from the login
                // screen does not return here.
                ActivityUtils.finishActivity(SplashActivity.class,true);
            } else {
                // The header is set before getIMSign runs, so the sign request already carries the
                // token.
                EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
                if (TextUtils.isEmpty(userSig)) { // 重新请求getIMSign
                    getIMSign();
                } else {
                    openHome(userSig);
                }
            }
        }, 2000);
    }

    // 获取IMsign
    private void getIMSign() {
        EasyHttp.get(this).api(new IMSignApi()).request(new HttpCallback<HttpData<IMSignBean>>(this) {
            @Override
            public void onSucceed(HttpData<IMSignBean> result) {
                // The fetched sign goes straight to openHome and is not written back to storage
                // here.
                openHome(result.getData().getSign());
            }
        });
    }

    // 打开首页，未登录IM时先登录
    private void openHome(String userSig) {
        // A status other than logout (logged in or logging in) skips a second login and opens home
        // directly.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT)
            startAc();
        else
            V2TIMManager.getInstance().login(SPUtils.getInstance().getString("uid"), userSig, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    // On IM login error only a debug log is written and the splash stays open.
                    LogUtils.d("IM login error:" + desc);
                }

                @Override
                public void onSuccess() {
                    LogUtils.d("IM login success");
                    startAc();
                }
            });
    }

    /**
     * Shared exit for both home paths: opens HomeActivity and finishes the splash.
     */
    private void startAc() {
        ActivityUtils.startActivity(HomeActivity.class);
        ActivityUtils.finishActivity(SplashActivity.class, true);
    }


    @Override
    protected void initData() {
    }

}
