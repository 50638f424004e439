/*
 * Restores a saved session when this screen is launched, then forwards to the home screen and, for
 * a VIEW intent, to a room named in its URI. initData reads token, uid and userSig from shared
 * preferences and sends the user to the splash screen if token or uid is empty. Otherwise it sets
 * the bearer header, fetches an IM signature when none is stored, and logs into the IM service if
 * logged out. Only then does startAc run.
 */
package com.ixlevia.skqili.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.ixlevia.skqili.ui.activity.radio.RadioStationActivity;

public class H5PullUpActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        // Shows the splash layout while the session is restored.
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String token = SPUtils.getInstance().getString("token");
        String uid = SPUtils.getInstance().getString("uid");
        String userSig = SPUtils.getInstance().getString("userSig");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
            ActivityUtils.startActivity(SplashActivity.class);
            ActivityUtils.finishActivity(H5PullUpActivity.class);
        } else {
            // Added to the global HTTP config, so every later request carries the token, including
            // the signature request in getIMSign, which is why this comes first.
            EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
            if (TextUtils.isEmpty(userSig)) {
                getIMSign();
            } else {
                openHome(userSig);
            }
        }
    }

    private void getIMSign() {
        EasyHttp.get(this)
                .api(new IMSignApi())
                .request(new HttpCallback<HttpData<IMSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<IMSignBean> result) {
                        // The fetched signature goes straight to IM login; this method does not
                        // store it.
                        openHome(result.getData().getSign());
                    }
                });
    }

    private void openHome(String userSig) {
        // Login runs only from the logged-out state; any other state goes straight to navigation.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            V2TIMManager.getInstance().login(SPUtils.getInstance().getString("uid"), userSig, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    // On failure nothing navigates, so this screen stays showing the splash
                    // layout.
                    LogUtils.d("IM login error:" + desc);
                }

                @Override
                public void onSuccess() {
                    LogUtils.d("IM login success");
                    startAc();
                }
            });
        } else {
            startAc();
        }
    }

    private void startAc() {
        // Home is started before any room screen, so it sits beneath it.
        ActivityUtils.startActivity(HomeActivity.class);
        Intent intent = getIntent();
        String action = intent.getAction();
        // For other actions only home is opened and this screen is not finished here.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri == null) {
                ActivityUtils.finishActivity(H5PullUpActivity.class);
                return;
            }
            String liveId = uri.getQueryParameter("LIVE_ID");
            String groupId = uri.getQueryParameter("GROUP_ID");
            String roomId = uri.getQueryParameter("ROOM_ID");
            String pushId = uri.getQueryParameter("PUSH_ID");
            // A LIVE_ID of -11 opens the splash screen instead of a room; absent parameters arrive
            // as null and go into the bundle unchanged.
            if (StringUtils.equals(liveId, "-11")) {
                ActivityUtils.startActivity(SplashActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("live_id", liveId);
                bundle.putString("group_id", groupId);
                bundle.putString("room_id", roomId);
                bundle.putString("push_id", pushId);
                // The room is opened as a viewer, not as the anchor.
                bundle.putBoolean("is_anchor", false);
                ActivityUtils.startActivity(bundle, RadioStationActivity.class);
            }
            ActivityUtils.finishActivity(H5PullUpActivity.class);
        }
    }

}
