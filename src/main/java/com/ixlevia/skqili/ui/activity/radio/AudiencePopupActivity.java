/*
 * Shows a popup with three tabs for one live session: GongxianbangFragment and two
 * AudienceFragment modes (FANS_CLUB, ONLINE_USER), each built with the "live_id" extra. initData
 * builds the fragment and title lists in matching order and hands both to the adapter on the
 * pager. Tapping the top view closes the popup. The "bean" extra is kept so getTeachLiveBean can
 * return it.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.response.TeachLiveBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.AudienceFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudiencePopupActivity extends MyActivity {
    private View topView;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private List<MyFragment> mFragmentList;
    private List<String> mTitleList;

    private String mLiveId;

    private TeachLiveBean mTeachLiveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_audience;
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.topView);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        setOnClickListener(topView);
    }

    @Override
    protected void initData() {
        // With no extras, initData returns here, so no lists or adapter are set and the pager
        // stays empty.
        if (getBundle() == null) {
            return;
        }

        mLiveId = getBundle().getString("live_id");
        mTeachLiveBean = (TeachLiveBean) getSerializable("bean");

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new GongxianbangFragment(mLiveId));
        mFragmentList.add(new AudienceFragment(mLiveId,AudienceFragment.FANS_CLUB));
        mFragmentList.add(new AudienceFragment(mLiveId,AudienceFragment.ONLINE_USER));

        // Titles are added in the same order as mFragmentList, because both lists go to the
        // adapter together.
        mTitleList = new ArrayList<>();
        mTitleList.add("贡献榜");
        mTitleList.add("粉丝团");
        mTitleList.add("在线用户");

        // Linking the tabs before setting the adapter is enough: the tabs are filled once the
        // adapter is attached below.
        tabLayout.setupWithViewPager(viewPager);
        AudienceFragmentAdapter audienceFragmentAdapter = new AudienceFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(audienceFragmentAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == topView) finish();
    }

    /**
     * Returns null when there were no extras or no "bean" entry.
     */
    public TeachLiveBean getTeachLiveBean() {
        return mTeachLiveBean;
    }
}
