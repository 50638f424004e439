/*
 * Hosts two RadioStationFragment pages, recommended and followed, in a pager whose page changes
 * only through the two tab headers. initView finds the views and wires both headers as click
 * targets, and initData then fills the pager, so initData relies on mViewPager already being
 * found. onClick keeps the current page, underline visibility and text sizes in step. The
 * right-hand action opens CreateRadioStationActivity only when the stored teach_status is 1, and
 * otherwise shows a toast.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;

public class RadioStationIndexActivity extends MyActivity {

    private RelativeLayout rlRecommend;
    private View viewUnderlineRecommend;
    private AppCompatTextView tvRecommend;

    private RelativeLayout rlFollow;
    private View viewUnderlineFollow;
    private AppCompatTextView tvFollow;

    private NoScrollViewPager mViewPager;

    /**
     * Fragments are added in order, so page index 0 is RECOMMEND and 1 is FOLLOW, matching the
     * indexes passed to setCurrentItem in onClick.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_station_index;
    }

    @Override
    protected void initView() {
        rlRecommend = findViewById(R.id.rlRecommend);
        viewUnderlineRecommend = findViewById(R.id.viewUnderlineRecommend);
        tvRecommend = findViewById(R.id.tvRecommend);

        rlFollow = findViewById(R.id.rlFollow);
        viewUnderlineFollow = findViewById(R.id.viewUnderlineFollow);
        tvFollow = findViewById(R.id.tvFollow);

        mViewPager = findViewById(R.id.viewPager);

        setOnClickListener(rlRecommend, rlFollow);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(new RadioStationFragment(RadioStationFragment.RECOMMEND));
        mPagerAdapter.addFragment(new RadioStationFragment(RadioStationFragment.FOLLOW));
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);

    }

    @Override
    public void onRightClick(View v) {
        // SPUtils reads the int from shared preferences, and a missing key does not read as 1, so
        // users without a stored status get the toast.
        if (SPUtils.getInstance().getInt("teach_status") == 1) {
            ActivityUtils.startActivity(CreateRadioStationActivity.class);
        } else {
            toast("您还不是老师");
        }

    }

    @Override
    public void onClick(View v) {
        // Each header sets its page and restyles both tabs. The chosen one gets its underline and
        // 16sp text, and the other loses its underline (GONE) and drops to 14sp, so exactly one
        // tab looks active after every header click.
        if (v == rlRecommend) {
            mViewPager.setCurrentItem(0);
            viewUnderlineRecommend.setVisibility(View.VISIBLE);
            viewUnderlineFollow.setVisibility(View.GONE);
            tvRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        }
        if (v == rlFollow) {
            mViewPager.setCurrentItem(1);
            viewUnderlineFollow.setVisibility(View.VISIBLE);
            viewUnderlineRecommend.setVisibility(View.GONE);
            tvFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
