/*
 * Shows an about screen with a fixed version string, and sends taps on three entries to the same
 * detail screen with a bundle key "about_type" whose constant tells it which content to show.
 * initData writes into views that initView looks up, so initView has to run first.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.widget.ActionItemLayout;

/*
 * 关于我们
 */
public class AboutUsActivity extends MyActivity {

    private AppCompatTextView tvVersion;
    /**
     * actionVersion shows the version as its right-hand title.
     */
    private ActionItemLayout actionPlatformIntroduction, actionVersion;//平台介绍，版本号
    private AppCompatTextView tvUserAgreement, tvPrivacyPolicy;//用户协议，隐私政策

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        tvVersion = findViewById(R.id.tvVersion);
        actionPlatformIntroduction = findViewById(R.id.action_platform_introduction);
        actionVersion = findViewById(R.id.action_version);
        tvUserAgreement = findViewById(R.id.tvUserAgreement);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        // Only these four views are routed to onClick, and tvVersion is display only.
        setOnClickListener(actionPlatformIntroduction, actionVersion, tvUserAgreement, tvPrivacyPolicy);
    }

    @Override
    protected void initData() {
        // The same literal is written to two views, so changing one without the other makes them
        // disagree.
        tvVersion.setText("1.0.0");
        actionVersion.setRightTitle("1.0.0");
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, but v can equal at most one field, so at most one screen
        // is started per tap.
        if (v == actionPlatformIntroduction) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", PlatformIntroductionActivity.ABOUT_US);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        }
        if (v == tvUserAgreement) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", PlatformIntroductionActivity.AGREEMENT);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        }
        if (v == tvPrivacyPolicy) {
            Bundle bundle = new Bundle();
            bundle.putInt("about_type", PlatformIntroductionActivity.POLICY);
            ActivityUtils.startActivity(bundle, PlatformIntroductionActivity.class);
        }
    }
}
