/*
 * Login method chooser. Password login opens PasswordLoginActivity, and phone login opens
 * FillInPhoneActivity only when the agreement checkbox is ticked. The user-agreement and
 * privacy-policy links open PlatformIntroductionActivity, with an about_type value that tells the
 * two documents apart.
 */
package com.ixlevia.skqili.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixlevia.frame.widget.view.ScaleImageView;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.ui.activity.me.PlatformIntroductionActivity;

public class LoginTypeActivity extends MyActivity {

    private ScaleImageView mBtnQq;
    private AppCompatCheckBox mBtnCbx;
    private AppCompatButton mBtnMmdl;
    private AppCompatTextView mBtnYszc;
    private AppCompatTextView mBtnYhxy;
    private AppCompatButton mBtnSjhdl;
    private ScaleImageView mBtnWeiXin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_type;
    }

    @Override
    protected void initView() {
        mBtnQq = findViewById(R.id.btn_qq);
        mBtnCbx =  findViewById(R.id.btn_cbx);
        mBtnMmdl = findViewById(R.id.btn_mmdl);
        mBtnYszc = findViewById(R.id.btn_yszc);
        mBtnYhxy =  findViewById(R.id.btn_yhxy);
        mBtnSjhdl = findViewById(R.id.btn_sjhdl);
        mBtnWeiXin =  findViewById(R.id.btn_wei_xin);

        setOnClickListener(mBtnSjhdl, mBtnMmdl, mBtnQq, mBtnWeiXin, mBtnCbx,mBtnYszc,mBtnYhxy);
    }

    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == mBtnMmdl) {
            ActivityUtils.startActivity(PasswordLoginActivity.class);
        }
        if (view == mBtnSjhdl) {
            // Only the phone-login branch reads the checkbox, and it returns before the later
            // checks when the box is unticked.
            if (!mBtnCbx.isChecked()) {
                toast(R.string.请勾选用户协议);
                return;
            }
            ActivityUtils.startActivity(FillInPhoneActivity.class);
        }

        // This else-if pair is separate from the ifs above. The value 2 is for the user-agreement
        // link and 3 is for the privacy link.
        if (view == mBtnYhxy) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", 2);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        } else if (view == mBtnYszc) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", 3);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        }
    }
}
