package com.ixlevia.skqili.ui.activity.radio;

import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;

/**
 * A radio room, entered as listener or anchor (is_anchor) with the room's live_id, group_id, room_id
 * and push_id. The room itself (audio, chat, seats) is not built yet: the screen only holds its extras.
 */
public class RadioStationActivity extends MyActivity {

    private String mLiveId;
    private String mGroupId;
    private String mRoomId;
    private String mPushId;
    private boolean mAnchor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_station;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // HomeActivity's floating button opens the room without extras: all stay null/false.
        mLiveId = getString("live_id");
        mGroupId = getString("group_id");
        mRoomId = getString("room_id");
        mPushId = getString("push_id");
        mAnchor = getIntent().getBooleanExtra("is_anchor", false);
    }
}
