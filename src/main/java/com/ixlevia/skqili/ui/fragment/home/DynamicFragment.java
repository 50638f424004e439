/*
 * Hosts two RecommendFragment pages, RECOMMEND and FOLLOW, in a NoScrollViewPager, switched by
 * tapping two header tabs; an add button opens DynamicReleaseActivity. initView binds the views
 * and registers the clicks. initData builds the lazy pager adapter on the mViewPager that initView
 * looked up, so it depends on initView having run. Each tab tap moves the pager, then swaps which
 * underline is visible and which label is enlarged.
 */
package com.ixlevia.skqili.ui.fragment.home;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.ui.activity.dynamic.DynamicReleaseActivity;
import com.ixlevia.skqili.ui.activity.dynamic.RecommendFragment;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;

/**
 * 动态
 */
public class DynamicFragment extends MyFragment<HomeActivity> {
    /**
     * Header controls: the add button, plus a clickable container, underline and label for each
     * tab.
     */
    private AppCompatImageView ivAdd;
    private RelativeLayout rlRecommend;
    private View viewUnderlineRecommend;
    private AppCompatTextView tvRecommend;
    private RelativeLayout rlFollow;
    private View viewUnderlineFollow;
    private AppCompatTextView tvFollow;


    /**
     * Page 0 is RECOMMEND and page 1 is FOLLOW, fixed by the addFragment order in initData;
     * onClick relies on these indices.
     */
    private NoScrollViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragmetn_dynamic;
    }

    @Override
    protected void initView() {
        ivAdd = findViewById(R.id.iv_add);
        rlRecommend = findViewById(R.id.rl_recommend);
        viewUnderlineRecommend = findViewById(R.id.view_underline_recommend);
        tvRecommend = findViewById(R.id.tv_recommend);
        rlFollow = findViewById(R.id.rl_follow);
        viewUnderlineFollow = findViewById(R.id.view_underline_follow);
        tvFollow = findViewById(R.id.tv_follow);
        mViewPager = findViewById(R.id.view_pager);

        // Only these three views are routed to onClick.
        setOnClickListener(ivAdd, rlRecommend, rlFollow);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(new RecommendFragment(RecommendFragment.RECOMMEND));
        mPagerAdapter.addFragment(new RecommendFragment(RecommendFragment.FOLLOW));
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == ivAdd) {
            ActivityUtils.startActivity(DynamicReleaseActivity.class);
        }

        // The selected tab shows its underline and uses 18sp, while the other tab's underline is
        // set GONE and its label drops to 16sp. Nothing here sets the look before the first tap,
        // so the initial state comes from the layout.
        if (v == rlRecommend) {
            mViewPager.setCurrentItem(0);
            viewUnderlineRecommend.setVisibility(View.VISIBLE);
            viewUnderlineFollow.setVisibility(View.GONE);
            tvRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // Mirror of the recommend branch for page 1.
        if (v == rlFollow) {
            mViewPager.setCurrentItem(1);
            viewUnderlineFollow.setVisibility(View.VISIBLE);
            viewUnderlineRecommend.setVisibility(View.GONE);
            tvFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
