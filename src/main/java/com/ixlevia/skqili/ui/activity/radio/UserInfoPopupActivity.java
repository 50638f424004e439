/*
 * Shows a user's profile card over a live room and offers follow, private chat, mute and kick
 * actions on that user. initData reads the viewer role, room data, live id, IM group id and target
 * uid from the extras, then requestUserData fetches the user's details and picks which fields and
 * rows to show based on who is looking at whom. The fetched liveUserDetailBean is shared state:
 * the action methods read it and the follow action updates it. Mute and kick act on both the IM
 * group and the server and then close the screen. A bus subscription, registered in initView and
 * released in onDestroy, reloads the details after the club name is edited.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixlevia.frame.base.BasePopupWindow;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.AttentionApi;
import com.ixlevia.skqili.request.BanApi;
import com.ixlevia.skqili.request.DeleteRequest;
import com.ixlevia.skqili.request.KickApi;
import com.ixlevia.skqili.request.LiveUserDetailApi;
import com.ixlevia.skqili.response.LiveUserDetailBean;
import com.ixlevia.skqili.response.TeachLiveBean;
import com.ixlevia.skqili.ui.activity.me.PersonalEditSimpleActivity;
import com.ixlevia.skqili.ui.activity.message.ChatActivity;
import com.ixlevia.skqili.ui.popuwindows.JinyanPopupWindow;

public class UserInfoPopupActivity extends MyActivity {

    /**
     * Tapping this view finishes the activity, so it acts as the dismiss area around the card.
     */
    private View topView;

    private AppCompatImageView ivAvatar;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvFollow;
    private AppCompatTextView tvFans;
    private AppCompatTextView tvFansClubName;
    private AppCompatTextView tvFansClubNum;
    private View viewDivider3;
    private LinearLayoutCompat llJinyan;
    private AppCompatTextView tvAttention;
    private AppCompatTextView tvChat;
    private AppCompatTextView tvJinyan;
    private LinearLayoutCompat llBottom;
    /**
     * True when the viewer is the anchor of this room, read from the is_anchor extra; together
     * with uid it picks the layout case in requestUserData and gates club name editing.
     */
    private Boolean isAnchor =false;
    /**
     * Room data passed in by the opener. It supplies the anchor uid, the anchor's card values, the
     * fans club size and the manager flag. requestUserData reads it in every case except an anchor
     * opening another user's card, so it is expected in the extras.
     */
    private TeachLiveBean mTeachLiveBean;
    /**
     * Details of the shown user, null until the first detail request succeeds and replaced on
     * every reload.
     */
    private LiveUserDetailBean liveUserDetailBean;
    /**
     * IM group of the live room; it is the target of the mute call and of the kick broadcast.
     */
    private String mGroupId;
    private String mLiveId;
    /**
     * Id of the user the card is about, compared as a string with the own uid saved in SPUtils and
     * with the anchor uid.
     */
    private String uid;
    /**
     * Kept so the ban and kick callbacks can dismiss the popup before finishing.
     */
    private BasePopupWindow jinyanPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_user_info;
    }

    @Override
    protected void initView() {
        // Registered here and released in onDestroy, so the update_club_name handler only fires
        // while this screen exists.
        BusUtils.register(this);

        topView =findViewById(R.id.topView);
        ivAvatar =findViewById(R.id.ivAvatar);
        tvNickname =findViewById(R.id.tvNickname);
        tvFollow =findViewById(R.id.tvFollow);
        tvFans =findViewById(R.id.tvFans);
        tvFansClubName =findViewById(R.id.tvFansClubName);
        tvFansClubNum =findViewById(R.id.tvFansClubNum);
        viewDivider3 =findViewById(R.id.viewDivider3);
        llJinyan = findViewById(R.id.llJinyan);
        tvAttention =findViewById(R.id.tvAttention);
        tvChat =findViewById(R.id.tvChat);
        tvJinyan =findViewById(R.id.tvJinyan);

        llBottom = findViewById(R.id.llBottom);
        // tvFansClubName takes clicks for every viewer, but modifyClubName ignores them unless the
        // anchor is looking at their own card.
        setOnClickListener(  topView,tvAttention,tvChat,tvJinyan,tvFansClubName);

    }

    @Override
    protected void initData() {
        // Without extras nothing is requested, and liveUserDetailBean stays null. The follow, chat
        // and mute actions all read it, so they do nothing until the detail request has
        // succeeded.
        if(getBundle()==null){
            return;
        }
        isAnchor=getBundle().getBoolean("is_anchor");
        mTeachLiveBean = (TeachLiveBean) getBundle().getSerializable("teachLiveBean");
        mLiveId = getBundle().getString("live_id");
        mGroupId = getBundle().getString("group_id");

        uid = getBundle().getString("uid");

        requestUserData();
    }

    @Override
    public void onClick( View v) {
        if(v == topView){
            finish();
        }
        //点击关注按钮
        if(v == tvAttention) {
            requestAttentionApi();
        }
        //点击私信按钮
        if(v == tvChat){
            openChatActivity();
        }
        //点击禁言按钮
        if(v == tvJinyan){
            showJinyanPopupWindow();
        }
        //直播团名称
        if(v == tvFansClubName){
            modifyClubName();
        }
    }
    //修改直播团名称
    private void modifyClubName() {
        //只有主播才能修改直播团名称
        if(isAnchor&&uid.equals(SPUtils.getInstance().getString("uid"))){

            // Reached only when the viewer is the anchor and uid equals the saved own uid. Edit
            // type 5 opens the simple edit screen with the current name as its starting text;
            // updateClubNameResponse reloads the card when an update_club_name bus event arrives.
            Bundle bundle = new Bundle();
            bundle.putInt("edit_type",5);
            bundle.putString("edit_content",tvFansClubName.getText().toString());
            ActivityUtils.startActivity(bundle,PersonalEditSimpleActivity.class);
        }

    }
    /*
     * 获取用户信息
     * */
    private void requestUserData() {
        // Five cases follow. An anchor viewing themself gets no bottom actions, and an anchor
        // viewing someone else gets the mute row. A viewer opening the anchor's card sees room
        // data from mTeachLiveBean. A viewer opening their own card gets no bottom actions. A
        // viewer opening another user's card sees the mute row only when
        // mTeachLiveBean.getIsManage() is 1.
        EasyHttp.get(this)
                .api(new LiveUserDetailApi().setLive_id(mLiveId).setUid(uid))
                .request(new HttpCallback<HttpData<LiveUserDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveUserDetailBean> result) {
                        liveUserDetailBean = result.getData();
                        if(isAnchor){
                            //是主播
                            if(uid.equals(SPUtils.getInstance().getString("uid"))){
                                //点击的是自己
                                llBottom.setVisibility(View.GONE);
                                GlideApp.with(getContext()).load(liveUserDetailBean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
                                tvNickname.setText(liveUserDetailBean.getNickname());

                                tvFollow.setText(liveUserDetailBean.getAttention().toString());
                                tvFans.setText(liveUserDetailBean.getFans().toString());
                                tvFansClubName.setText(liveUserDetailBean.getFansClubName());
                                // On the anchor's own card the second counter is the fans club
                                // size from the room data, so 12 becomes "12人". Other branches
                                // show the level instead, so level 3 becomes "Lv3".
                                tvFansClubNum.setText(mTeachLiveBean.getFansClubNum().toString()+"人");
                            }else{

                                viewDivider3.setVisibility(View.VISIBLE);
                                llJinyan.setVisibility(View.VISIBLE);
                                //点击的是用户
                                GlideApp.with(getContext()).load(liveUserDetailBean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
                                tvNickname.setText(liveUserDetailBean.getNickname());

                                tvFollow.setText(liveUserDetailBean.getAttention().toString());
                                tvFans.setText(liveUserDetailBean.getFans().toString());
                                tvFansClubName.setText(liveUserDetailBean.getFansClubName());
                                tvFansClubNum.setText("Lv"+liveUserDetailBean.getLevel());

                                // isAttention 0 means not followed; any other value shows the
                                // followed label.
                                tvAttention.setText(liveUserDetailBean.getIsAttention()==0?getResources().getString(R.string.关注):getResources().getString(R.string.已关注));
                            }

                        }else{
                            //不是主播
                            if(uid.equals(mTeachLiveBean.getUid().toString())){
                                //点击的是主播
                                viewDivider3.setVisibility(View.GONE);
                                llJinyan.setVisibility(View.GONE);
                                // Avatar, name and counters come from the room data rather than
                                // the fetched details, while the follow label below still comes
                                // from the details.
                                GlideApp.with(getContext()).load(mTeachLiveBean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
                                tvNickname.setText(mTeachLiveBean.getNickname());

                                tvFollow.setText(mTeachLiveBean.getAttention().toString());
                                tvFans.setText(mTeachLiveBean.getFans().toString());
                                tvFansClubName.setText(mTeachLiveBean.getFansClubName());
                                tvFansClubNum.setText(mTeachLiveBean.getFansClubNum().toString()+"人");

                                tvAttention.setText(liveUserDetailBean.getIsAttention()==0?getResources().getString(R.string.关注):getResources().getString(R.string.已关注));

                            }else{
                                if(uid.equals(SPUtils.getInstance().getString("uid"))){
                                    // The viewer's own card has no follow, chat or mute actions,
                                    // and the follow label is left unset.
                                    llBottom.setVisibility(View.GONE);
                                    GlideApp.with(getContext()).load(liveUserDetailBean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
                                    tvNickname.setText(liveUserDetailBean.getNickname());

                                    tvFollow.setText(liveUserDetailBean.getAttention().toString());
                                    tvFans.setText(liveUserDetailBean.getFans().toString());
                                    tvFansClubName.setText(liveUserDetailBean.getFansClubName());
                                    tvFansClubNum.setText("Lv"+liveUserDetailBean.getLevel());

                                }else{
                                    //点击的是用户
                                    GlideApp.with(getContext()).load(liveUserDetailBean.getAvatar()).circleCrop().error(R.drawable.img_loading_error).into(ivAvatar);
                                    tvNickname.setText(liveUserDetailBean.getNickname());
                                    tvFollow.setText(liveUserDetailBean.getAttention().toString());
                                    tvFans.setText(liveUserDetailBean.getFans().toString());
                                    tvFansClubName.setText(liveUserDetailBean.getFansClubName());
                                    tvFansClubNum.setText("Lv"+liveUserDetailBean.getLevel());
                                    tvAttention.setText(liveUserDetailBean.getIsAttention()==0?getResources().getString(R.string.关注):getResources().getString(R.string.已关注));
                                    if(mTeachLiveBean.getIsManage() ==1){
                                        //主播代理
                                        viewDivider3.setVisibility(View.VISIBLE);
                                        llJinyan.setVisibility(View.VISIBLE);
                                    }
                                }


                            }

                        }


                    }
                });
    }
    //查看禁言或踢出弹窗
    private void showJinyanPopupWindow() {
        // Without details there is no ban state or target uid, so the popup does not open. Because
        // the kick and ban handlers are reachable only through this popup, they can rely on the
        // details being present.
        if (liveUserDetailBean == null) return;

        jinyanPopupWindow = new JinyanPopupWindow.Builder(getContext())
                .setOnClickListener(R.id.tvYichu, (popupWindow, view) -> {//踢出直播间
                    requestKickApi();
                })
                .setText(R.id.tvJinyan,liveUserDetailBean.getIsBan()==0?"禁言":"取消禁言")//禁言
                .setOnClickListener(R.id.tvJinyan, (popupWindow, view) -> {//禁言
                    requestBanApi();
                })
                .setGravity(Gravity.END|Gravity.BOTTOM)
                .setYOffset(llJinyan.getHeight())
                .showAtLocation(tvJinyan);
    }
    /*
     * 禁言
     * */
    private void requestBanApi() {
        // Mute length in seconds for the IM group. Muting uses 3600*24*365 = 31,536,000, which is
        // 365 days; lifting the mute uses 0.
        int duration;
        if(liveUserDetailBean.getIsBan() ==0){
            duration = 3600*24*365;
        }else{
            duration = 0;
        }

        // The IM group mute runs first, and the server is told only after it succeeds. If the IM
        // call fails, it is logged and shown: the server state stays as it was and the popup stays
        // open.
        V2TIMManager.getGroupManager().muteGroupMember(mGroupId, liveUserDetailBean.getUid(), duration, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("muteGroupMember error:"+code+";desc:"+desc+";mGroupId:"+mGroupId+";userId:"+liveUserDetailBean.getUid());
                toast(desc);
            }

            @Override
            public void onSuccess() {
                // This branch re-reads the ban state from before the IM call. Muting posts BanApi,
                // and lifting the mute sends the same BanApi as a DELETE. The local isBan is never
                // updated; both paths finish the screen instead, so the next card fetches the
                // state again.
                if(liveUserDetailBean.getIsBan() ==0){
                    //禁言
                    EasyHttp.post(UserInfoPopupActivity.this)
                            .api(new BanApi()
                                    .setLive_id(mLiveId)
                                    .setUid(liveUserDetailBean.getUid())
                            )
                            .request(new HttpCallback<HttpData<String>>(UserInfoPopupActivity.this) {
                                @Override
                                public void onSucceed(HttpData<String> result) {
                                    toast(result.getMessage());
                                    if(jinyanPopupWindow !=null && jinyanPopupWindow.isShowing()){
                                        jinyanPopupWindow.dismiss();
                                    }
                                    finish();
                                }
                            });
                }else{
                    //取消禁言
                    new DeleteRequest(UserInfoPopupActivity.this)
                            .tag(this)
                            .api(new BanApi()
                                    .setLive_id(mLiveId)
                                    .setUid(liveUserDetailBean.getUid())
                            )
                            .request(new HttpCallback<HttpData<String>>(UserInfoPopupActivity.this) {
                                @Override
                                public void onSucceed(HttpData<String> result) {

                                    toast(result.getMessage());
                                    if(jinyanPopupWindow !=null && jinyanPopupWindow.isShowing()){
                                        jinyanPopupWindow.dismiss();
                                    }
                                    finish();
                                }
                            });
                }
            }
        });

    }
    /*
     * 踢出房间
     * */
    private void requestKickApi() {
        // The kick goes to the server first. Only after it succeeds is the IM broadcast sent, the
        // popup dismissed and the screen closed.
        EasyHttp.post(this)
                .api(new KickApi()
                        .setLive_id(mLiveId)
                        .setUid(liveUserDetailBean.getUid())
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast(result.getMessage());

                        sendKickMsg(liveUserDetailBean.getUid());

                        if(jinyanPopupWindow !=null && jinyanPopupWindow.isShowing()){
                            jinyanPopupWindow.dismiss();
                        }
                        finish();
                    }
                });
    }
    /**
     * Sends a custom message to the whole IM group mGroupId. The body is the fixed prefix text
     * followed directly by the uid, so uid "1024" gives the prefix with "1024" appended. getBytes
     * uses the default charset, which is UTF-8 on Android. A failure is only logged, because the
     * server kick has already succeeded.
     */
    private void sendKickMsg(String  uid) {
        //发送踢出群组消息
        String prefix = "被踢出房间〆";
        // 拼接内容
        String content = prefix + uid;
        V2TIMManager.getInstance().sendGroupCustomMessage(content.getBytes(), mGroupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM sendKickMsg error:"+code+";desc:"+desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtils.e("TIM sendKickMsg success");
            }
        });
    }

    /*
     * 关注
     * */
    private void requestAttentionApi(){
        if (liveUserDetailBean == null) return;
        Integer isAttention = liveUserDetailBean.getIsAttention();
        // AttentionApi takes an Integer, so the uid string must be numeric or Integer.valueOf
        // throws. This local shadows the uid field.
        Integer uid = Integer.valueOf(liveUserDetailBean.getUid());
        // isAttention 0 means not followed yet, so this sends a POST to follow; otherwise a DELETE
        // to the same API unfollows. On success the local flag and the label flip and an
        // update_attention bus event is posted. Only an unfollow shows a toast.
        if (isAttention == 0) {
            EasyHttp.post(this)
                    .api(new AttentionApi()
                            .setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> result) {

                            liveUserDetailBean.setIsAttention(1);
                            tvAttention.setText(getResources().getString(R.string.已关注));
                            BusUtils.post("update_attention");

                        }
                    });
        } else {
            new DeleteRequest(this)
                    .tag(this)
                    .api(new AttentionApi()
                            .setUid(uid))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            liveUserDetailBean.setIsAttention(0);
                            tvAttention.setText(getResources().getString(R.string.关注));
                            BusUtils.post("update_attention");
                            toast("已取消关注");
                        }
                    });
        }

    }
    //打开聊天界面
    private void openChatActivity(){
        if (liveUserDetailBean == null) return;
        // The conversation id is the uid field from the extras, while the chat title comes from
        // the fetched nickname.
        ChatInfo info = new ChatInfo();
        //聊天的类型（单聊）
        info.setType(V2TIMConversation.V2TIM_C2C);
        //会话的id
        info.setId(uid);
        //聊天的名称，可以是群名称，或用户昵称等
        info.setChatName(liveUserDetailBean.getNickname());

        // The chat is started from the application context rather than this activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that. This screen is not finished.
        Intent chatIntent = new Intent(MyApplication.instance(), ChatActivity.class);
        chatIntent.putExtra("chatInfo", info);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance().startActivity(chatIntent);
    }

    //修改直播团名称返回
    @BusUtils.Bus(tag = "update_club_name")
    public void updateClubNameResponse( ) {
        // Refetches the details so the edited club name appears; it runs on each update_club_name
        // event while the screen is registered.
        requestUserData();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no bus events are delivered to this
        // destroyed activity.
        BusUtils.unregister(this);
    }
}
