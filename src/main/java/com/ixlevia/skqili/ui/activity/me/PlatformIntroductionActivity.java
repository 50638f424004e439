/*
 * Shows one text page picked by the int "about_type" from the bundle, then fetches that page's
 * title and body from AgreeApi and puts them in the title bar and content view. The MANAGER type
 * also hides the ll_v_g group.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AgreeApi;
import com.ixlevia.skqili.response.AgreeBean;

public class PlatformIntroductionActivity extends MyActivity {

    /**
     * Type codes that callers pass as "about_type". They are sent unchanged to AgreeApi.
     */
    public static final int ABOUT_US = 1;
    public static final int AGREEMENT = 2;
    public static final int POLICY = 3;
    public static final int MANAGER = 4;
    private TitleBar titleBar;
    private AppCompatTextView tvVersion;
    private AppCompatTextView tvContent;

    private LinearLayoutCompat mLlVG;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_introduction;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        tvVersion = findViewById(R.id.tvVersion);
        tvContent = findViewById(R.id.tvContent);
        mLlVG = findViewById(R.id.ll_v_g);
    }

    @Override
    protected void initData() {
        // Without a bundle, mType keeps Java's default of 0. With a bundle that lacks the key, it
        // becomes ABOUT_US.
        if (getBundle() != null) {
            mType = getBundle().getInt("about_type", ABOUT_US);
        }
        if (mType == MANAGER) {
            mLlVG.setVisibility(View.GONE);
        }
        // The version text is fixed here rather than read from the package.
        tvVersion.setText("1.0.0");
        EasyHttp.get(this).api(new AgreeApi().setType(mType)).request(new HttpCallback<HttpData<AgreeBean>>(this) {
            @Override
            public void onSucceed(HttpData<AgreeBean> data) {
                AgreeBean agreeBean = data.getData();
                // Null data leaves the title and content as the layout set them.
                if (agreeBean != null) {
                    titleBar.setTitle(agreeBean.getTitle());
                    tvContent.setText(agreeBean.getContent());
                }
            }
        });
    }


}
