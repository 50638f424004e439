/*
 * Shows two SongFragment pages, MY_SONG and LOCAL_SONG, in a pager that is switched only by
 * tapping the two tab headers. initView finds the headers and pager, initData then builds the
 * adapter on that pager, and onClick moves the pager and restyles both headers together.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;

public class SongActivity extends MyActivity {

    private RelativeLayout rlSongList;
    private View viewUnderlineSongList;
    private AppCompatTextView tvSongList;

    private RelativeLayout rlLocalSong;
    private View viewUnderlineLocalSong;
    private AppCompatTextView tvLocalSong;

    private NoScrollViewPager mViewPager;

    /**
     * Fragments are added in order, so page 0 holds MY_SONG and page 1 holds LOCAL_SONG, and the
     * setCurrentItem indexes in onClick depend on this order.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song;
    }

    @Override
    protected void initView() {
        rlSongList = findViewById(R.id.rlSongList);
        viewUnderlineSongList = findViewById(R.id.viewUnderlineSongList);
        tvSongList = findViewById(R.id.tvSongList);

        rlLocalSong = findViewById(R.id.rlLocalSong);
        viewUnderlineLocalSong = findViewById(R.id.viewUnderlineLocalSong);
        tvLocalSong = findViewById(R.id.tvLocalSong);

        mViewPager = findViewById(R.id.viewPager);

        setOnClickListener(rlSongList, rlLocalSong);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(new SongFragment(SongFragment.MY_SONG));
        mPagerAdapter.addFragment(new SongFragment(SongFragment.LOCAL_SONG));
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both branches set the page and then restyle both headers. The chosen tab gets a visible
        // underline and 18sp text, and the other gets a GONE underline and 16sp text. Tapping the
        // tab that is already active just reapplies the same state.
        if (v == rlSongList) {
            mViewPager.setCurrentItem(0);
            viewUnderlineSongList.setVisibility(View.VISIBLE);
            viewUnderlineLocalSong.setVisibility(View.GONE);
            tvSongList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvLocalSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        }
        if (v == rlLocalSong) {
            mViewPager.setCurrentItem(1);
            viewUnderlineLocalSong.setVisibility(View.VISIBLE);
            viewUnderlineSongList.setVisibility(View.GONE);
            tvLocalSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvSongList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
