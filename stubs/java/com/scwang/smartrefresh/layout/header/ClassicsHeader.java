/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a small working replacement, see README "stubs". */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text header: 下拉刷新 / 释放立即刷新 / 正在刷新, with the last refresh time if enabled. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    private boolean mEnableLastTime = true;
    private Date mLastTime;
    private RefreshState mState = RefreshState.None;

    /**
     * Text only: unlike the library's ClassicsHeader, which shows an arrow and a progress icon
     * beside its text, this stub draws no icon.
     */
    public ClassicsHeader(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState state) {
        if (mState == RefreshState.Refreshing && state != RefreshState.Refreshing) {
            mLastTime = new Date();
        }
        mState = state;
        String text = state == RefreshState.Refreshing ? "正在刷新"
                : state == RefreshState.ReleaseToRefresh ? "释放立即刷新" : "下拉刷新";
        if (mEnableLastTime && mLastTime != null) {
            text += "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(mLastTime);
        }
        setText(text);
    }
}
