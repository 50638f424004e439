/*
 * Shows settings for a one-to-one chat whose ChatInfo arrives as a serialized extra under "bean":
 * the friend's remark and avatar, a pin-to-top switch, and a remark editor. initView binds the
 * views and their listeners. initData then reads the ChatInfo, sets the switch from its pinned
 * state, and asks the IM friendship manager for that user's friend info. That info fills
 * mFriendInfo, the name label and the avatar asynchronously. Saving a remark writes mFriendInfo
 * back through setFriendInfo, and toggling the switch pins or unpins the conversation by chat id.
 */
package com.ixlevia.skqili.ui.activity.message;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.frame.widget.layout.SettingBar;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.ui.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreSettingActivity extends MyActivity {
    private AppCompatTextView mTvName;
    private AppCompatImageView mIvIcon;
    private LinearLayoutCompat mBtnUser;
    private SettingBar mBtnXgbz;
    private SwitchCompat mBtnSwitch;
    /**
     * Set in initData from the intent extras; its id is what the switch handler and the remark
     * update both target.
     */
    private ChatInfo mChatInfo;
    /**
     * Stays null until getFriendsInfo succeeds; the remark dialog's confirm does nothing while it
     * is null.
     */
    private V2TIMFriendInfo mFriendInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_more;
    }

    @Override
    protected void initView() {
        mTvName = findViewById(R.id.tv_name);
        mIvIcon = findViewById(R.id.iv_icon);
        mBtnUser = findViewById(R.id.btn_user);
        mBtnXgbz = findViewById(R.id.btn_xgbz);
        mBtnSwitch = findViewById(R.id.btn_switch);
        // Routes clicks on both views to onClick below.
        setOnClickListener(mBtnUser, mBtnXgbz);

        // The listener is attached before initData runs, so the programmatic setChecked there also
        // reaches onCheckedChanged.
        mBtnSwitch.setOnCheckedChangeListener((button, isChecked) -> onCheckedChanged(button, isChecked));


    }

    @Override
    protected void initData() {
        // The caller must supply a ChatInfo under the key "bean"; every later step reads its id.
        mChatInfo = (ChatInfo) getSerializable("bean");

        if (mChatInfo.isTopChat()) {
            // Because the listener is already set, this also calls setConversationTop with true
            // for a chat that is already pinned.
            mBtnSwitch.setChecked(true);
        }
        // A single-element list holding the peer's id, as getFriendsInfo expects a list of user
        // ids.
        ArrayList<String> list = new ArrayList<>();
        list.add(mChatInfo.getId());
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {

            }
        });
        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                toast(desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // Only one id was requested, so the first result is that user's.
                V2TIMFriendInfoResult friendInfoResult = v2TIMFriendInfoResults.get(0);
                mFriendInfo = friendInfoResult.getFriendInfo();
                mTvName.setText(mFriendInfo.getFriendRemark());
                // Loads the peer's profile avatar cropped to a circle.
                GlideApp.with(getContext())
                        .load(mFriendInfo.getUserProfile().getFaceUrl())
                        .circleCrop()
                        .into(mIvIcon);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == mBtnXgbz) {
            InputDialog.Builder builder = new InputDialog.Builder(this);
            builder.setTitle("请输入");
            builder.setHint("请输入备注");
            builder.setListener(new InputDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog, String content) {
                    // Empty input only shows a toast, and the dialog stays open. Until the friend
                    // lookup has succeeded there is no friend info to change.
                    if (StringUtils.isEmpty(content)) {
                        ChatMoreSettingActivity.this.toast("请输入内容");
                    } else if (mFriendInfo != null) {
                        mFriendInfo.setFriendRemark(content);
                        // Sets the user id so that the update applies to this chat's peer.
                        mFriendInfo.setUserID(mChatInfo.getId());
                        V2TIMManager.getFriendshipManager().setFriendInfo(mFriendInfo, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String message) {

                                LogUtils.e("code" + code + "message" + message);
                                toast(message);
                            }

                            @Override
                            public void onSuccess() {
                                toast("修改成功");
                                mTvName.setText(mFriendInfo.getFriendRemark());
                                // The dialog is dismissed only after the server confirms; on error
                                // it stays open with the typed text.
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Pins or unpins the conversation by chat id. It runs for user toggles and for the initial
     * setChecked in initData.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConversationManagerKit.getInstance().setConversationTop(mChatInfo.getId(), isChecked);
    }
}
