/*
 * Shows the set-password layout and sets up no views or data of its own.
 */
package com.ixlevia.skqili.ui.activity.me;

import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;

public class SetPasswordActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
