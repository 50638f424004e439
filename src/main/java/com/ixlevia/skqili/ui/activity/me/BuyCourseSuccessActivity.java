/*
 * Shows a purchase-success layout whose only wired control is the contact-teacher text view, which
 * answers a tap with a toast; initData loads nothing.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;

public class BuyCourseSuccessActivity extends MyActivity {
    private AppCompatTextView tvConnectTeacher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_course_success;
    }

    @Override
    protected void initView() {
        tvConnectTeacher = findViewById(R.id.tvConnectTeacher);
        setOnClickListener(tvConnectTeacher);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Comparing by identity works because initView registers only this view with
        // setOnClickListener.
        if (view == tvConnectTeacher) {
            toast(R.string.联系老师);
        }
    }
}
