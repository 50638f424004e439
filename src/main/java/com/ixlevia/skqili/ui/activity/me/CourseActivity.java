/*
 * Hosts two CourseFragment pages, NO_START at index 0 and OVER at index 1, in a NoScrollViewPager
 * that changes page only through two header tabs. initView binds the tab views and their click
 * listeners. initData builds the fragment adapter in lazy mode and attaches it. Each tab click
 * switches the page and restyles both tabs: the chosen tab shows its underline at 18 sp and the
 * other hides its underline at 16 sp.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;

public class CourseActivity extends MyActivity {
    private RelativeLayout rlNoStart;
    private AppCompatTextView tvNoStart;
    private View viewUnderlineNoStart;
    private RelativeLayout rlOver;
    private AppCompatTextView tvOver;
    private View viewUnderlineOver;
    private NoScrollViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView() {
        rlNoStart = findViewById(R.id.rl_no_start);
        tvNoStart = findViewById(R.id.tv_no_start);
        viewUnderlineNoStart = findViewById(R.id.view_underline_no_start);

        rlOver = findViewById(R.id.rl_over);
        tvOver = findViewById(R.id.tv_over);
        viewUnderlineOver = findViewById(R.id.view_underline_over);

        mViewPager = findViewById(R.id.view_pager);
        setOnClickListener(rlNoStart,rlOver);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The order in which fragments are added fixes the page indexes that onClick passes to
        // setCurrentItem: 0 for NO_START, 1 for OVER.
        mPagerAdapter.addFragment(new CourseFragment(CourseFragment.NO_START));
        mPagerAdapter.addFragment(new CourseFragment(CourseFragment.OVER));
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onClick(View view) {
        // Each branch sets the underline and text size of both tabs, so exactly one tab looks
        // selected; a third tab would need every branch to reset it too.
        if(view == rlNoStart) {
            mViewPager.setCurrentItem(0);
            viewUnderlineNoStart.setVisibility(View.VISIBLE);
            viewUnderlineOver.setVisibility(View.GONE);
            tvNoStart.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        if(view == rlOver) {
            mViewPager.setCurrentItem(1);
            viewUnderlineOver.setVisibility(View.VISIBLE);
            viewUnderlineNoStart.setVisibility(View.GONE);
            tvOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvNoStart.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
    }
}
