/*
 * Shows the contribution ranking of one live room as three tabbed AudienceFragment pages for day,
 * week and month. The live id is passed through the fragment arguments: the one-argument
 * constructor stores it, initView reads it, and initData hands it to each child page. The page
 * list and the title list are matched by index, so both must stay in the same order.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.ui.activity.radio.adapter.AudienceFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class GongxianbangFragment extends MyFragment<AudiencePopupActivity> {

    private String mLiveId;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private List<MyFragment> mFragmentList;
    private List<String> mTitleList;

    /** The system makes the fragment anew with this constructor; its arguments keep the live id. */
    public GongxianbangFragment() {
    }

    /**
     * The live id is kept in the arguments and handed to each child page.
     */
    public GongxianbangFragment(String liveId) {
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        setArguments(bundle);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gongxianbang;
    }

    @Override
    protected void initView() {
         // This requires arguments that hold "live_id", as set by the one-argument constructor.
         // getArguments returns null when none were set.
         mLiveId = getArguments().getString("live_id");
         tabLayout = findViewById(R.id.tabLayout);
         viewPager = findViewById(R.id.viewPager);

    }

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        // The index order DAY, WEEKEND, MONTH must match the three titles added below.
        mFragmentList.add(new AudienceFragment(mLiveId,AudienceFragment.DAY));
        mFragmentList.add(new AudienceFragment(mLiveId,AudienceFragment.WEEKEND));
        mFragmentList.add(new AudienceFragment(mLiveId,AudienceFragment.MONTH));

        mTitleList = new ArrayList<>();
        mTitleList.add("日榜");
        mTitleList.add("周榜");
        mTitleList.add("月榜");

        // setupWithViewPager runs before the adapter exists. The TabLayout listens for the pager's
        // adapter change and builds its tabs when setAdapter is called.
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager makes the three pages belong to this fragment rather than to
        // the host activity.
        viewPager.setAdapter(new AudienceFragmentAdapter(
                getChildFragmentManager(),
                mFragmentList,
                mTitleList));


    }

}
