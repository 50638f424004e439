/*
 * Feeds a ViewPager with a fixed list of fragments and a parallel list of tab titles matched by
 * index; the page count comes from the fragment list alone, so the title list needs at least as
 * many entries.
 */
package com.ixlevia.skqili.ui.activity.radio.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlevia.skqili.frame.common.MyFragment;

import java.util.List;

/**
 * Pages of the audience popup: fixed fragments, each with its tab title.
 */
public class AudienceFragmentAdapter extends FragmentPagerAdapter {

    private final List<MyFragment> mFragments;
    private final List<String> mTitles;

    public AudienceFragmentAdapter(FragmentManager manager, List<MyFragment> fragments, List<String> titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the
        // other pages stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
