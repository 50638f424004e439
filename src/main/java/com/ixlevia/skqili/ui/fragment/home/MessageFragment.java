/*
 * Shows the user's one-to-one conversations in the home screen's message tab, using the chat UI
 * kit's conversation layout. initView finds the views, builds the long-press menu actions and then
 * calls updateConversation. That call installs a fresh adapter, loads all conversations, keeps
 * only the non-group ones and wires item taps and long presses. The conversation listener set in
 * initView repeats this reload whenever the SDK reports a new or changed conversation. A tap opens
 * ChatActivity with a ChatInfo built from the row, and a long press shows a popup listing
 * mConversationPopActions.
 */
package com.ixlevia.skqili.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.message.ChatActivity;
import com.ixlevia.skqili.ui.activity.message.ContactActivity;
import com.ixlevia.skqili.ui.activity.message.FansActivity;
import com.ixlevia.skqili.ui.activity.message.MessageRemindActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息
 */
public class MessageFragment extends MyFragment<HomeActivity> {

    /**
     * Filtered copy of the loaded conversations, replaced by a new list on every successful load,
     * so it holds only the latest result.
     */
    private List<ConversationInfo> conversationInfoList;
    /**
     * Header icons. onClick tells them apart by reference, so both must be assigned in initView
     * before any click arrives.
     */
    private AppCompatImageView ivAdd;
    private AppCompatImageView ivContacts;

    /**
     * Menu entries shown on long press. The field is final and never null, and initPopMenuAction
     * refills it in place. A tapped row's position in the popup list indexes straight into this
     * list.
     */
    private final List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private ConversationLayout mConversationLayout;
    /**
     * Most recently shown long-press popup; a menu item click dismisses this one.
     */
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Replaced by a new adapter on every reload, so the load callback fills whichever adapter is
     * attached at that moment.
     */
    private IConversationAdapter conversationListAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        // The views must be found before initPopMenuAction and updateConversation run, because
        // both use mConversationLayout.
        ivContacts = findViewById(R.id.iv_contacts);
        ivAdd = findViewById(R.id.iv_add);
        setOnClickListener(ivContacts, ivAdd);
        mConversationLayout = findViewById(R.id.conversation_layout);
        initPopMenuAction();
        updateConversation();
        // Both callbacks ignore the list the SDK passes in and reload everything, so the shown
        // list always comes from a full loadConversation pass.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                updateConversation();
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                updateConversation();
            }
        });
    }

    /**
     * Builds the one action in a local list and copies it into the field after clear, so calling
     * this again leaves exactly one entry and no duplicates.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int pos, Object data) {
                // pos and data are the row index and conversation captured by showItemPopMenu for
                // the long-pressed row. The reload then redraws the list without that row.
                mConversationLayout.deleteConversation(pos, (ConversationInfo) data);
                updateConversation();
            }
        });
        action.setActionName("删除");
        conversationPopActions.add(action);
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }


    private void updateConversation() {
        // A new adapter per call drops whatever the previous load put on screen before the new
        // data arrives.
        conversationListAdapter = new ConversationListAdapter();
        mConversationLayout.getConversationList().setAdapter(conversationListAdapter);
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                conversationInfoList = new ArrayList<>();
                ConversationProvider provider = (ConversationProvider) data;
                List<ConversationInfo> dataSource = provider.getDataSource();
                // Copies only non-group conversations and keeps their order. For example, a source
                // of [one-to-one A, group G, one-to-one B] becomes [A, B]. An empty source gives
                // an empty list.
                for (int i = 0; i < dataSource.size(); i++) {
                    //先去掉群聊的list
                    if (!dataSource.get(i).isGroup()) {
                        conversationInfoList.add(dataSource.get(i));
                    }
                }
                // The filtered list goes into a new provider, so the provider returned by the load
                // keeps its full contents.
                ConversationProvider conversationProvider = new ConversationProvider();
                conversationProvider.setDataSource(conversationInfoList);
                conversationListAdapter.setDataProvider(conversationProvider);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure only a long toast is shown, and nothing retries the load.
                ToastUtil.toastLongMessage(getContext().getString(R.string.load_msg_error));
            }
        });
        // Styling and listeners are applied in the same call, before the load callback runs.
        // Hiding the kit's title bar leaves only the list visible.
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        ConversationListLayout listLayout = mConversationLayout.getConversationList();

        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(13);
        listLayout.setItemDateTextSize(12);
        listLayout.setItemAvatarRadius(50);
        /**
         * 会话列表点击事件，用户可自定义跳转到聊天界面
         */
        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });

        /**
         * 会话列表长按事件， 可自定义长按弹窗事件
         */
        listLayout.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                startPopShow(view, position, conversationInfo);
            }
        });
    }


    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // Anchors the menu at the row's left edge and vertical middle, in the row's parent
        // coordinates. A row at y 300 with height 120 gives y 360; integer division halves odd
        // heights down, so 121 gives 60.
        showItemPopMenu(position, conversationInfo, view.getX(), view.getY() + (view.getHeight() / 2));
    }

    private void showItemPopMenu(final int index, final ConversationInfo conversationInfo, float x, float y) {
        // With an empty action list the method returns before inflating anything.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A new content view and adapter are built for every long press, so each popup owns its
        // own list.
        View contentView = inflater.inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position is the tapped menu row and index is the conversation row. The action
                // receives the conversation row, not the menu row.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversationInfo);
                }
                // Dismiss runs after the action even when no listener is set, so any menu tap
                // closes the popup.
                mConversationPopWindow.dismiss();
            }
        });
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // x and y are truncated to whole pixels, so 359.7 becomes 359.
        mConversationPopWindow = PopWindowUtil.popupWindow(contentView, getView(), (int) x, (int) y);
        // The popup closes itself after 10000 ms (10 s), even when an item click has already
        // dismissed it. The timer holds its own popup, so it never closes a newer one.
        final PopupWindow popupWindow = mConversationPopWindow;
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 10000);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Chooses the group or one-to-one chat type from the row. Rows here come from the filtered
        // list, so tapped rows take the one-to-one branch.
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // The activity is started from the application object, not from the fragment's activity.
        // Android allows that only with FLAG_ACTIVITY_NEW_TASK. The ChatInfo travels under the key
        // chatInfo.
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance().startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener set in initView goes with the view, so no reload reaches a view that is
        // gone.
        V2TIMManager.getConversationManager().setConversationListener(null);
    }

    @Override
    public void onClick(View view) {
        // Two separate checks: a view matches at most one of them, and views other than these two
        // are ignored.
        if (view == ivContacts) {
            ActivityUtils.startActivity(ContactActivity.class);
        }
        if (view == ivAdd) {
            Bundle bundle = new Bundle();
            // FansActivity receives type 1 in its extras bundle.
            bundle.putInt("type", 1);
            ActivityUtils.startActivity(bundle, FansActivity.class);
        }
    }

    /**
     * Maps adapter positions to screens. Row 0 opens MessageRemindActivity, and every other row
     * opens ChatActivity with no extras.
     */
    private void onItemClickListener(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (position == 0) {
            ActivityUtils.startActivity(MessageRemindActivity.class);
        } else {
            ActivityUtils.startActivity(ChatActivity.class);
        }
    }
}
