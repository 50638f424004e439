/*
 * Logs in with a phone number and an SMS code typed into six single-character boxes. The phone
 * number arrives in the launching bundle under "phone". Text watchers move focus forward as each
 * box fills. Key listeners move focus back or clear a box on delete. Any character entered into
 * the sixth box sends the login request. A successful login then follows the same sequence as the
 * password login: global bearer header, IM signature, IM SDK login and stored credentials. A new
 * user is sent to FillInDataActivity instead of HomeActivity. The resend countdown runs from the
 * moment the view is built.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ixlevia.frame.widget.view.CountdownView;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.IMSignApi;
import com.ixlevia.skqili.request.LoginApi;
import com.ixlevia.skqili.request.SmsApi;
import com.ixlevia.skqili.response.IMSignBean;
import com.ixlevia.skqili.response.LoginBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;

public class VerificationCodeActivity extends MyActivity {
    private AppCompatTextView mTvPhone;
    private AppCompatEditText mEdit1;
    private AppCompatEditText mEdit2;
    private AppCompatEditText mEdit3;
    private AppCompatEditText mEdit4;
    private AppCompatEditText mEdit5;
    private AppCompatEditText mEdit6;
    private CountdownView mCvRegisterCountdown;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initView() {
        mTvPhone = findViewById(R.id.tv_phone);
        mEdit1 = findViewById(R.id.edit_1);
        mEdit2 = findViewById(R.id.edit_2);
        mEdit3 = findViewById(R.id.edit_3);
        mEdit4 = findViewById(R.id.edit_4);
        mEdit5 = findViewById(R.id.edit_5);
        mEdit6 = findViewById(R.id.edit_6);
        mCvRegisterCountdown = findViewById(R.id.cv_register_countdown);

        // The countdown starts as soon as the view is built; when it ends, a tap sends a new code.
        mCvRegisterCountdown.start(ContextCompat.getColor(this, R.color.AAAAAA), getString(R.string.后重发验证码));
        setOnClickListener(mCvRegisterCountdown);

        initEdit();
    }

    @Override
    public void onClick(View v) {
        // The countdown view is the only click target registered on this screen.
        if (v == mCvRegisterCountdown) {
            sendSms();
        }
    }

    private void sendSms() {
        // The area code is fixed at "86", matching the "+86 " label. The countdown is restarted
        // only after the resend succeeds.
        EasyHttp.post(this)
                .api(new SmsApi()
                        .setPhone(phone)
                        .setArea_code("86")
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        mCvRegisterCountdown.start(ContextCompat.getColor(getContext(), R.color.AAAAAA), getString(R.string.后重发验证码));
                    }
                });
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            phone = getBundle().getString("phone");
            // Without a bundle, phone stays null and the label keeps its layout text.
            mTvPhone.setText("+86 " + phone);
        }
    }

    private void login() {
        // The boxes are read in order, so "1","2","3","4","5","6" gives "123456". An empty box
        // adds nothing, so the code can be shorter than six characters if an earlier box was left
        // empty.
        String code = mEdit1.getText().toString() + mEdit2.getText().toString() +
                mEdit3.getText().toString() + mEdit4.getText().toString() +
                mEdit5.getText().toString() + mEdit6.getText().toString();
        // The phone number is sent as the username, together with the concatenated code.
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setUsername(phone)
                        .setV_code(code)
                )
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        // The header is set globally before getIMSign, so the signature request
                        // already carries the new token.
                        EasyConfig.getInstance().addHeader("Authorization", "Bearer " + result.getData().getAccessToken());
                        getIMSign(result.getData());
                    }
                });
    }

    private void getIMSign(LoginBean loginBean) {
        EasyHttp.get(this)
                .api(new IMSignApi())
                .request(new HttpCallback<HttpData<IMSignBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<IMSignBean> result) {
                        // Only onSucceed is overridden, so a failed signature request stops the
                        // chain on this screen.
                        loginTim(loginBean, result.getData().getSign());
                    }
                });
    }

    private void loginTim(LoginBean loginBean, String userSig) {
        // IM not logged in yet
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            // The IM user id is the uid as a string. On error the description is logged and shown,
            // nothing is stored, and no screen is opened.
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
        SPUtils.getInstance().put("token", loginBean.getAccessToken());
        SPUtils.getInstance().put("uid", loginBean.getUid().toString());
        SPUtils.getInstance().put("userSig", userSig);

        // A new user (isNew == 1) goes to FillInDataActivity, and only this activity is finished,
        // so earlier screens stay on the stack. Any other value opens HomeActivity and finishes
        // everything else.
        if (loginBean.getIsNew() == 1) {
            //新用户，填写资料
            ActivityUtils.startActivity(FillInDataActivity.class);
            finish();
        } else {
            ActivityUtils.startActivity(HomeActivity.class);
            ActivityUtils.finishOtherActivities(HomeActivity.class);
        }
    }

    /**
     * Links the boxes both ways. Forward watchers run from box 1 to box 5, each moving focus to
     * the next box, and box 6 has its own watcher that triggers login. Delete handlers run from
     * box 2 to box 6, each pointing at the previous box, and box 1 has none because nothing
     * precedes it.
     */
    private void initEdit() {
        mEdit1.setFocusable(true);
        mEdit1.requestFocus();

        editTextChangedListener(mEdit1, mEdit2);
        editTextChangedListener(mEdit2, mEdit3);
        editTextChangedListener(mEdit3, mEdit4);
        editTextChangedListener(mEdit4, mEdit5);
        editTextChangedListener(mEdit5, mEdit6);

        mEdit6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves box 6 non-empty sends a login request, including typing
                // over an existing character. Clearing the box, for example through handleDelete,
                // keeps focus there instead.
                if (s.length() > 0) {
                    mEdit6.clearFocus();
                    login();
                } else {
                    mEdit6.requestFocus();
                }
            }
        });

        handleDelete(mEdit2, mEdit1);
        handleDelete(mEdit3, mEdit2);
        handleDelete(mEdit4, mEdit3);
        handleDelete(mEdit5, mEdit4);
        handleDelete(mEdit6, mEdit5);
    }

    private void editTextChangedListener(AppCompatEditText currentEditText, AppCompatEditText nextEditText) {
        currentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When handleDelete empties a box with setText(""), this watcher takes the else
                // branch, so focus stays on the emptied box rather than jumping ahead.
                if (s.length() > 0) {
                    //currentEditText获取焦点自动移动
                    currentEditText.clearFocus();
                    nextEditText.setSelected(true);
                    nextEditText.setFocusable(true);
                    nextEditText.requestFocus();

                } else {
                    //current获取焦点
                    currentEditText.requestFocus();
                }
            }
        });
    }

    /**
     * Handles delete on a box. A non-empty box is cleared first. A delete in an already empty box
     * moves focus to the previous box. For example, with boxes 1–3 filled and focus on an empty
     * box 4, the first delete moves focus to box 3, the second clears it, and the third moves
     * focus to box 2.
     */
    private void handleDelete(AppCompatEditText currentEditText, AppCompatEditText preEditText) {
        currentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (currentEditText.getText().length() > 0) {
                            // currentEditText文本框不为空，清空当前文本框；
                            currentEditText.setText("");
                        } else {
                            // currentEditText文本框为空，获取焦点前移；
                            currentEditText.clearFocus();
                            preEditText.setFocusable(true);
                            preEditText.requestFocus();
                        }
                        // Only the ACTION_DOWN of the delete key is consumed. Its ACTION_UP and
                        // every other key return false and keep the EditText's default handling.
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
