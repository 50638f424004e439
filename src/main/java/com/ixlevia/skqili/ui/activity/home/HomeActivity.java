/*
 * Main screen that hosts four lazily created page fragments behind a bottom navigation bar, plus a
 * floating rotating button that opens the radio room. initView wires the views, hides the bar
 * while the soft keyboard is open and sets up the button. initData fills the pager and uploads the
 * JPush registration id. The activity registers with BusUtils so that moveTaskToBack, tagged
 * move_task_to_back, can bring the button back with a new image, and it unregisters in onDestroy.
 */
package com.ixlevia.skqili.ui.activity.home;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.frame.widget.layout.NoScrollViewPager;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.frame.other.KeyboardWatcher;
import com.ixlevia.skqili.request.JpushSetPushApi;
import com.ixlevia.skqili.ui.activity.radio.RadioStationActivity;
import com.ixlevia.skqili.ui.fragment.home.DynamicFragment;
import com.ixlevia.skqili.ui.fragment.home.HomeFragment;
import com.ixlevia.skqili.ui.fragment.home.MeFragment;
import com.ixlevia.skqili.ui.fragment.home.MessageFragment;

/**
 * 主界面
 */
public class HomeActivity extends MyActivity {

    private NoScrollViewPager mVpHomePager;
    private BottomNavigationView mBvHomeNavigation;
    private AppCompatImageView mBtnFab;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private RotateAnimation mRotate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // Registration happens before any move_task_to_back event can arrive. It is paired with
        // the unregister call in onDestroy.
        BusUtils.register(this);
        mBtnFab = findViewById(R.id.btn_fab);
        // INVISIBLE keeps the button's layout space. Only moveTaskToBack makes it visible.
        mBtnFab.setVisibility(View.INVISIBLE);
        mVpHomePager = findViewById(R.id.vp_home_pager);
        mBvHomeNavigation = findViewById(R.id.bv_home_navigation);

        mBvHomeNavigation.setItemIconSizeRes(R.dimen.nav_icon_size);
        // A null tint list shows the menu icons in their own colors instead of a single tint.
        mBvHomeNavigation.setItemIconTintList(null);
        mBvHomeNavigation.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
        KeyboardWatcher.with(this)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        mBvHomeNavigation.setVisibility(View.GONE); //键盘打开设置成隐藏View
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        // The bar is shown again 50 ms after the keyboard-closed callback, not
                        // inside it.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBvHomeNavigation.setVisibility(View.VISIBLE); //键盘关闭设置成显示导航栏
                            }
                        }, 50);
                    }
                });

        // The animation spins around the view's centre, at 0.5 of its own width and height. With
        // the settings below it makes one full turn every 6000 ms and repeats forever.
        mRotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        mRotate.setInterpolator(lin);
        mRotate.setDuration(6000);//设置动画持续周期
        mRotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        mRotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        mBtnFab.setAnimation(mRotate);
        // A click stops the spin and opens the radio room. It then hides the button with GONE one
        // second later, so the button disappears while the new screen is opening.
        mBtnFab.setOnClickListener(v -> {
            mBtnFab.clearAnimation();
            mRotate.cancel();
            ActivityUtils.startActivity(RadioStationActivity.class);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnFab.setVisibility(View.GONE);
                }
            }, 1000);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment gets each key first. When it returns true the default handling,
        // such as Back closing the activity, is skipped. mPagerAdapter is created in initData, so
        // this relies on initData having run.
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // The order of addFragment calls fixes page indexes 0 to 3, which
        // onNavigationItemSelected relies on.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(new HomeFragment());
        mPagerAdapter.addFragment(new DynamicFragment());
        mPagerAdapter.addFragment(new MessageFragment());
        mPagerAdapter.addFragment(new MeFragment());
        mPagerAdapter.setLazyMode(true);
        mVpHomePager.setAdapter(mPagerAdapter);

        // The JPush registration id is posted to the server each time the screen is created, and
        // success is only logged.
        JpushSetPushApi api = new JpushSetPushApi();
        api.setRegistration_id(JPushInterface.getRegistrationID(this));
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        LogUtils.d("上传极光推送ID");
                    }
                });
    }

    /**
     * Shows the button again with the given image as a circle and restarts the rotation that the
     * click handler cancelled. Posted by the radio room when it is minimised.
     */
    @BusUtils.Bus(tag = "move_task_to_back")
    public void moveTaskToBack(String src) {
        mBtnFab.setVisibility(View.VISIBLE);
        mBtnFab.startAnimation(mRotate);
        // The circle-cropped image replaces the button's previous picture.
        GlideApp.with(this)
                .load(src)
                .circleCrop()
                .into(mBtnFab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Maps each of the four menu ids to the page index set by initData. Returning true marks the
     * item as selected. An unknown id returns false and leaves the selection as it was.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_menu_1:
                mVpHomePager.setCurrentItem(0);
                return true;
            case R.id.home_menu_2:
                mVpHomePager.setCurrentItem(1);
                return true;
            case R.id.home_menu_3:
                mVpHomePager.setCurrentItem(2);
                return true;
            case R.id.home_menu_4:
                mVpHomePager.setCurrentItem(3);
                return true;
            default:
                break;
        }
        return false;
    }
}
