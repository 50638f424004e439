package com.ixlevia.frame.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments for a ViewPager; only the page shown is resumed (the others stay started).
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private F mShowFragment;
    private boolean mLazyMode = true;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    /** Lazy (the default): pages are made as the pager nears them; else all at once. */
    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        ViewPager pager = (ViewPager) container;
        if (!mLazyMode && pager.getOffscreenPageLimit() < getCount()) {
            // not from inside the pager's populate()
            pager.post(() -> pager.setOffscreenPageLimit(getCount()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mShowFragment = (F) object;
    }

    /** The page shown now. */
    public F getShowFragment() {
        return mShowFragment;
    }
}
