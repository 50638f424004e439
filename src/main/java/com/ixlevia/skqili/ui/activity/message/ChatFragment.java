/*
 * Wraps the IM UI kit's ChatLayout for the conversation named by the "chatInfo" argument. Each
 * onResume rereads that argument and rebuilds the layout: it hides the kit's title bar, wires
 * long-press menus, turns off video recording, and routes group-member picks through
 * StartGroupMemberSelectActivity and back into the input text via onActivityResult. It also
 * installs a drawer for custom messages, which renders them as a card whose detail button opens a
 * profile or a post, chosen by the message description. Audio stops on pause and the chat is
 * exited on destroy.
 */
package com.ixlevia.skqili.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.ui.activity.dynamic.DynamicDetailActivity;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;

import java.util.List;

/**
 * [聊天界面]
 */
public class ChatFragment extends BaseFragment {

    /**
     * Kept from onCreateView so initView, which runs later from onResume, can find the chat layout
     * inside it.
     */
    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        // Hidden because the host activity supplies its own title bar; the back listener below
        // only matters if this bar is shown again.
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) {
                    return;
                }
            }
        });
        InputLayout inputLayout = mChatLayout.getInputLayout();
        inputLayout.disableVideoRecordAction(true);
        inputLayout.setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // Started from the fragment with request code 1, so the pick comes back to this
                // fragment's onActivityResult.
                Intent intent = new Intent(MyApplication.instance(), StartGroupMemberSelectActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                // The picker gets a GroupInfo holding only this conversation's id and chat name.
                groupInfo.setId(mChatInfo.getId());
                groupInfo.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }
        });

        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        // onDraw returns early for any non-custom element, so other message types keep the kit's
        // own rendering.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

    }

    private void updateAtInfoLayout() {
        // Maps the at-info type to a banner text: 1 for @me, 2 for @all, 3 for both; 0 or any
        // other value hides the banner.
        switch (getAtInfoType(mChatInfo.getAtInfoList())) {
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(MyApplication.instance().getString(R.string.ui_at_me));
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(MyApplication.instance().getString(R.string.ui_at_all));
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(MyApplication.instance().getString(R.string.ui_at_all_me));
                break;
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Folds every entry into two flags, and type 3 sets both. E.g. entries of types 1 and 2 give
     * 3; entries of type 2 alone give 2; entries of any other type leave both flags false and give
     * 0. A null or empty list returns 0 at once.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList) {
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        }
        boolean atMe = false;
        boolean atAll = false;

        // 1: @me, 2: @all, 3: @all and @me
        for (V2TIMGroupAtInfo atInfo : atInfoList) {
            if (atInfo.getAtType() == 1) {
                atMe = true;
            } else if (atInfo.getAtType() == 2) {
                atAll = true;
            } else if (atInfo.getAtType() == 3) {
                atMe = true;
                atAll = true;
            }
        }

        int atInfoType;
        if (atAll && atMe) {
            atInfoType = 3;
        } else if (atAll) {
            atInfoType = 2;
        } else if (atMe) {
            atInfoType = 1;
        } else {
            atInfoType = 0;
        }
        return atInfoType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 3 is handled; any other combination leaves the
        // input untouched.
        if (requestCode == 1 && resultCode == 3) {
            String result_id = data.getStringExtra("user_id_select");
            String result_name = data.getStringExtra("user_namecard_select");
            // The picked member's name card and user id are passed into the input layout's text.
            mChatLayout.getInputLayout().updateInputText(result_name, result_id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so initView runs again each time the fragment returns to the
        // foreground; without a ChatInfo nothing is set up.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing, so audio does not go on once the chat leaves the
        // screen.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout stays null if no ChatInfo was ever found, and then exitChat is skipped.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    /**
     * Draws custom-element messages as a system-style card with a body text and a detail button.
     */
    private class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }

            // Any drawn custom message hides the input bar and sets the system avatar on the
            // message layout, so no reply can be typed in that conversation.
            mChatLayout.getInputLayout().setVisibility(View.GONE);
            mChatLayout.getMessageLayout().setAvatar(R.drawable.icon_system_msg_avatar);
            V2TIMCustomElem elem = info.getTimMessage().getCustomElem();
            // Inflated without a parent and then attached through addMessageContentView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_custom_message, null, false);
            parent.addMessageContentView(view);

            TextView tvContent = view.findViewById(R.id.tvContent);
            TextView tvDetail = view.findViewById(R.id.tvDetail);
            // The payload bytes are decoded with the platform default charset and shown as the
            // body text.
            tvContent.setText(new String(elem.getData()));
            // Read once at draw time and checked on each tap: "1" opens the personal profile with
            // the extension as UID, "2" opens the post detail, and any other value makes the
            // button do nothing.
            String description = elem.getDescription();
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.equals("1", description)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("UID", new String(elem.getExtension()));
                        ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
                    }
                    if (StringUtils.equals("2", description)) {
                        Bundle bundle = new Bundle();
                        // The extension must hold a decimal integer here, because parseInt throws
                        // NumberFormatException otherwise.
                        bundle.putInt("dynamic_id", Integer.parseInt(new String(elem.getExtension())));
                        ActivityUtils.startActivity(bundle, DynamicDetailActivity.class);
                    }
                }
            });
        }
    }
}
