/*
 * Inflates the activity_chat_information layout. Both setup hooks are empty, so this screen binds
 * no views and loads no data.
 */
package com.ixlevia.skqili.ui.activity.message;

import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;

public class ChatInformationActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_information;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
