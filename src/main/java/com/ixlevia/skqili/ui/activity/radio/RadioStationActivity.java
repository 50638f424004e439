/*
 * Runs one radio room at a time: initData reads the room extras and calls come_live, and its
 * success sets the user's own line, joins the IM group and the TRTC room, loads the anchor, notice
 * and listeners, and schedules the listening report. Chat lines, notices and gifts travel on the
 * group as JSON LiveChatBean messages, while kick, manager, leave and close events travel as
 * "kind〆uid" strings; onRoomMessage tells the two apart by a leading brace. leave undoes enterRoom
 * and is guarded by mTRTCCloud, so exit, a kick, a new station and onDestroy can all call it, and
 * repeated calls do nothing until the room is entered again. Popups and the song list send their
 * changes back through the BusUtils tags handled at the bottom.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.ComeFansClubApi;
import com.ixlevia.skqili.request.ComeLiveApi;
import com.ixlevia.skqili.request.GoFansClubApi;
import com.ixlevia.skqili.request.GoLiveApi;
import com.ixlevia.skqili.request.LiveChatApi;
import com.ixlevia.skqili.request.LiveListenApi;
import com.ixlevia.skqili.request.LiveNoticeApi;
import com.ixlevia.skqili.request.LiveNoticeEditApi;
import com.ixlevia.skqili.request.LiveReportApi;
import com.ixlevia.skqili.request.LiveSendMsgStarApi;
import com.ixlevia.skqili.request.LiveShareStarApi;
import com.ixlevia.skqili.request.LiveVisitorApi;
import com.ixlevia.skqili.request.RadioStationCloseApi;
import com.ixlevia.skqili.request.TeachLiveApi;
import com.ixlevia.skqili.response.AudienceListBean;
import com.ixlevia.skqili.response.ExitLiveBean;
import com.ixlevia.skqili.response.GiftBean;
import com.ixlevia.skqili.response.LiveChatBean;
import com.ixlevia.skqili.response.SongBean;
import com.ixlevia.skqili.response.TeachLiveBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.AvatarAdapter;
import com.ixlevia.skqili.ui.activity.radio.adapter.LiveChatAdapter;
import com.ixlevia.skqili.ui.dialog.InputDialog;
import com.ixlevia.skqili.ui.dialog.MenuDialog;
import com.ixlevia.skqili.ui.dialog.VolumeDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio room, entered as listener or anchor (is_anchor) with the room's live_id, group_id, room_id
 * and push_id: the anchor's card, the listeners, the chat (the server takes each line, the room's IM
 * group carries it to the others), gifts, tasks, the fan club and, for the anchor, the room's
 * management and music; audio through TRTC. Minimised, it keeps running in its own task (see the
 * manifest) until the home screen's floating button brings it back.
 */
public class RadioStationActivity extends MyActivity {

    /** The room's IM custom messages other than chat lines (JSON): "kind〆uid". */
    private static final String KICKED = "被踢出房间";
    private static final String MANAGER = "设置管理员";
    private static final String LEFT = "离开房间";
    private static final String CLOSED = "直播结束";
    /**
     * Id of the single background-music track on TRTC's audio effect manager; onPlaySong starts it
     * under this id, and leave and onDelSong stop it by the same id.
     */
    private static final int MUSIC_ID = 1;
    /** Listening this long in the room counts as the fan club's listening task. */
    private static final long LISTEN_MILLIS = 5 * 60 * 1000;

    private AppCompatImageView ivBg;
    private View llAnchor;
    private AppCompatImageView ivAvatar;
    private AppCompatTextView tvNickname;
    private AppCompatTextView tvFans;
    private AppCompatTextView tvFansClub;
    private AppCompatTextView tvMinimize;
    private AppCompatTextView tvClose;
    private AppCompatTextView tvNotice;
    private AppCompatTextView tvSong;
    private RecyclerView recyclerViewChat;
    private AppCompatEditText etChat;
    private AppCompatTextView tvSend;
    private AppCompatTextView tvTask;
    private AppCompatTextView tvGift;
    private AppCompatTextView tvManage;
    private AppCompatTextView tvVolume;
    private AppCompatTextView tvMore;

    private LiveChatAdapter mChatAdapter;
    private AvatarAdapter mAvatarAdapter;

    /**
     * The room's ids from the extras: live_id goes to every server call, group_id names the IM
     * group, room_id is the TRTC room and must parse as an int, and push_id is used only in the
     * share link.
     */
    private String mLiveId;
    private String mGroupId;
    private String mRoomId;
    private String mPushId;
    /**
     * Read once per entry from is_anchor; it decides the TRTC role, the visible buttons, whether
     * leave tells the server, and whether exit closes the broadcast.
     */
    private boolean mAnchor;
    /**
     * The logged-in uid from preferences; it is the TRTC user id and the value matched against the
     * uid part of room events.
     */
    private String mUid;
    /**
     * Reset on each entry; exit turns the time elapsed since then into the broadcast duration.
     */
    private long mStartTime;
    /**
     * The anchor's profile from TeachLiveApi; it stays null until that request first answers and
     * is replaced when this user is made manager or the follow state changes.
     */
    private TeachLiveBean mTeachLiveBean;
    /** The user's own line (come_live, fan club): their avatar, level and club on the lines they send. */
    private LiveChatBean mMe;
    /** Set while in the room's audio. */
    private TRTCCloud mTRTCCloud;
    /** The playlist (SongFragment's "my songs") and the song playing, -1 none. */
    private List<SongBean> mSongList = new ArrayList<>();
    private int mPlaying = -1;

    /**
     * Kept as one reference so leave can cancel exactly the callback that requestComeLive posted.
     */
    private final Runnable mListen = this::requestListen;
    /**
     * Registered on the shared V2TIMManager, so it hears custom messages from every group the user
     * is in; the groupID check keeps other rooms out. The bytes are decoded with the same default
     * charset that broadcast encodes with.
     */
    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            if (groupID.equals(mGroupId)) {
                onRoomMessage(new String(customData));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_station;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; the bus handlers below only fire while this
        // registration holds.
        BusUtils.register(this);
        ivBg = findViewById(R.id.ivBg);
        llAnchor = findViewById(R.id.llAnchor);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvFans = findViewById(R.id.tvFans);
        tvFansClub = findViewById(R.id.tvFansClub);
        tvMinimize = findViewById(R.id.tvMinimize);
        tvClose = findViewById(R.id.tvClose);
        tvNotice = findViewById(R.id.tvNotice);
        tvSong = findViewById(R.id.tvSong);
        recyclerViewChat = findViewById(R.id.recyclerViewChat);
        etChat = findViewById(R.id.etChat);
        tvSend = findViewById(R.id.tvSend);
        tvTask = findViewById(R.id.tvTask);
        tvGift = findViewById(R.id.tvGift);
        tvManage = findViewById(R.id.tvManage);
        tvVolume = findViewById(R.id.tvVolume);
        tvMore = findViewById(R.id.tvMore);

        RecyclerView recyclerViewAvatar = findViewById(R.id.recyclerViewAvatar);
        recyclerViewAvatar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAvatarAdapter = new AvatarAdapter();
        // Any avatar opens the full audience popup; the tapped position is not used.
        mAvatarAdapter.setOnItemClickListener((adapter, view, position) -> openPopup(AudiencePopupActivity.class));
        recyclerViewAvatar.setAdapter(mAvatarAdapter);

        recyclerViewChat.setLayoutManager(new LinearLayoutManager(getContext()));
        mChatAdapter = new LiveChatAdapter();
        recyclerViewChat.setAdapter(mChatAdapter);

        setOnClickListener(llAnchor, tvFansClub, tvMinimize, tvClose, tvNotice, tvSend, tvTask, tvGift, tvManage, tvVolume, tvMore);
    }

    @Override
    protected void initData() {
        // Without extras (the floating button, when the room is gone) come_live refuses and the room closes.
        mLiveId = getString("live_id");
        mGroupId = getString("group_id");
        mRoomId = getString("room_id");
        mPushId = getString("push_id");
        mAnchor = getIntent().getBooleanExtra("is_anchor", false);
        mUid = SPUtils.getInstance().getString("uid");
        mStartTime = System.currentTimeMillis();
        // Only the anchor edits the notice and manages the room; only listeners send gifts.
        tvNotice.setVisibility(mAnchor ? View.VISIBLE : View.GONE);
        tvManage.setVisibility(mAnchor ? View.VISIBLE : View.GONE);
        tvGift.setVisibility(mAnchor ? View.GONE : View.VISIBLE);
        // the rules of the room head the chat
        List<LiveChatBean> lines = new ArrayList<>();
        lines.add(line(3, null));
        // setList replaces the whole chat, so when onNewIntent reruns initData for another station
        // the chat starts fresh instead of keeping the previous room's lines.
        mChatAdapter.setList(lines);
        // Nothing else about the room loads until come_live accepts the user; the rest is started
        // from its success handler.
        requestComeLive();
    }

    /** The floating button brings the room back (no extras); a station opened meanwhile takes its place. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String liveId = intent.getStringExtra("live_id");
        // A null live_id is the floating button's bare intent, which only brings the room forward,
        // and an equal id means the station is already playing. For any other id the old room is
        // left first, then setIntent runs so that the extras initData reads, is_anchor among them,
        // come from the new intent.
        if (liveId != null && !liveId.equals(mLiveId)) {
            leave();
            setIntent(intent);
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == llAnchor) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_anchor", mAnchor);
            bundle.putSerializable("teachLiveBean", mTeachLiveBean);
            bundle.putString("live_id", mLiveId);
            bundle.putString("group_id", mGroupId);
            // The card gets the anchor's uid from the loaded profile, together with the room ids
            // and this user's role.
            bundle.putString("uid", mTeachLiveBean.getUid().toString());
            ActivityUtils.startActivity(bundle, UserInfoPopupActivity.class);
        }
        if (v == tvFansClub) {
            // A fan-club level of "-1" means not a member. The anchor and members open the club's
            // tasks, anyone else joins with one tap, and the server's reply replaces mMe so the
            // badge and later chat lines carry the new level.
            if (mAnchor || !"-1".equals(mMe.getFansClubLevel())) {
                openPopup(FansTaskPopupActivity.class);
            } else {
                EasyHttp.post(this).api(new ComeFansClubApi().setLive_id(mLiveId))
                        .request(new HttpCallback<HttpData<LiveChatBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<LiveChatBean> result) {
                                mMe = result.getData();
                                showFansClub();
                            }
                        });
            }
        }
        if (v == tvMinimize) {
            // The home screen shows the anchor on its floating button (blank without an avatar); the room
            // keeps playing behind.
            BusUtils.post("move_task_to_back", StringUtils.null2Length0(mTeachLiveBean.getAvatar()));
            moveTaskToBack(true);
        }
        // The close button and back (onBackPressed) both run exit, so back never just minimises
        // the room.
        if (v == tvClose) {
            exit();
        }
        if (v == tvNotice) {
            editNotice();
        }
        if (v == tvSend) {
            sendChat();
        }
        if (v == tvTask) {
            openPopup(DailyTaskPopupActivity.class);
        }
        if (v == tvGift) {
            openPopup(GiftPopupActivity.class);
        }
        if (v == tvManage) {
            openPopup(ManageRoomActivity.class);
        }
        if (v == tvVolume) {
            showVolume();
        }
        if (v == tvMore) {
            showMore();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /** The popups over the room: they read live_id, group_id and the anchor (bean). */
    private void openPopup(Class<? extends android.app.Activity> popup) {
        Bundle bundle = new Bundle();
        bundle.putString("live_id", mLiveId);
        bundle.putString("group_id", mGroupId);
        bundle.putSerializable("bean", mTeachLiveBean);
        ActivityUtils.startActivity(bundle, popup);
    }

    private void requestComeLive() {
        EasyHttp.post(this).api(new ComeLiveApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<LiveChatBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveChatBean> result) {
                        // mMe has to be set before the other steps, because showFansClub reads it
                        // and enterRoom broadcasts it once the group join succeeds.
                        mMe = result.getData();
                        addLine(mMe);
                        showFansClub();
                        enterRoom();
                        requestTeachLive();
                        requestNotice();
                        requestVisitors();
                        // Runs once, LISTEN_MILLIS = 5 × 60 × 1000 = 300000 ms after entering,
                        // unless leave removes it first.
                        postDelayed(mListen, LISTEN_MILLIS);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // not on air any more, or kicked out
                        super.onFail(e);
                        // finish leads to onDestroy, whose leave returns at once because enterRoom
                        // never ran and mTRTCCloud is still null.
                        finish();
                    }
                });
    }

    /** Joins the room's IM group (the chat) and TRTC room (the audio: the anchor speaks, listeners hear). */
    private void enterRoom() {
        // The user's own come_live line is broadcast to the room only after the join succeeds; a
        // failed join is only logged.
        V2TIMManager.getInstance().joinGroup(mGroupId, "joinGroup", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                broadcast(GsonUtils.toJson(mMe));
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM joinGroup error:" + code + ";desc:" + desc);
            }
        });
        V2TIMManager.getInstance().addSimpleMsgListener(mMsgListener);
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = mUid;
        params.userSig = SPUtils.getInstance().getString("userSig");
        // room_id arrives as a string extra but TRTC takes an int, so "10086" becomes 10086.
        params.roomId = Integer.parseInt(mRoomId);
        // The audience role only receives audio; the anchor role together with startLocalAudio
        // puts the microphone into the room.
        params.role = mAnchor ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        if (mAnchor) {
            mTRTCCloud.startLocalAudio();
        }
    }

    /** Leaves the room's chat and audio; a listener also tells the server and the room. */
    private void leave() {
        // mTRTCCloud is set only by enterRoom and cleared at the end of this method, so a second
        // call (exit then onDestroy, or a kick then onDestroy) or a call made before come_live
        // succeeded does nothing.
        if (mTRTCCloud == null) {
            return;
        }
        getHandler().removeCallbacks(mListen);
        // Only a listener checks out with the server and announces LEFT to the group; the anchor
        // ends the room through exit instead.
        if (!mAnchor) {
            EasyHttp.post(this).api(new GoLiveApi().setLive_id(mLiveId)).request(new HttpCallback<HttpData<String>>(this) {});
            broadcast(LEFT + "〆" + mUid);
        }
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        // Stops any background music started by onPlaySong before leaving the TRTC room and
        // dropping the reference.
        mTRTCCloud.getAudioEffectManager().stopPlayMusic(MUSIC_ID);
        mTRTCCloud.exitRoom();
        mTRTCCloud = null;
    }

    /** A listener leaves; the anchor ends the broadcast and sees its summary. */
    private void exit() {
        if (!mAnchor) {
            leave();
            finish();
            return;
        }
        // Elapsed whole seconds shown as HH:MM:SS: 3725 s gives 3725/3600 = 1, 3725/60 % 60 = 2
        // and 3725 % 60 = 5, so "01:02:05".
        long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
        String duration = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        EasyHttp.post(this).api(new RadioStationCloseApi().setLive_id(mLiveId).setDuration(duration))
                .request(new HttpCallback<HttpData<ExitLiveBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ExitLiveBean> result) {
                        // Only after the server closes the room does the anchor send CLOSED, which
                        // sends every listener out, and then leave; if the close request fails,
                        // nothing here leaves or finishes and the anchor stays in the room.
                        broadcast(CLOSED + "〆" + mUid);
                        leave();
                        Bundle bundle = new Bundle();
                        bundle.putString("live_time", duration);
                        bundle.putInt("live_num", result.getData().getNum());
                        bundle.putString("live_gift", result.getData().getGift());
                        bundle.putSerializable("teachLiveBean", mTeachLiveBean);
                        ActivityUtils.startActivity(bundle, RadioStationFinishActivity.class);
                        finish();
                    }
                });
    }

    private void onRoomMessage(String text) {
        // JSON lines (chat, notices, gifts, a member's come_live line) start with "{"; everything
        // else is a "kind〆uid" event.
        if (text.startsWith("{")) {
            LiveChatBean line = GsonUtils.fromJson(text, LiveChatBean.class);
            addLine(line);
            // A line of item type 1 also reloads the listener avatars from page 1 of
            // LiveVisitorApi.
            if (line.getItemType() == 1) {
                requestVisitors();
            }
            return;
        }
        String[] message = text.split("〆");
        // me is true only when a uid part exists and equals ours. "设置管理员〆42" with mUid "42" gives
        // [设置管理员, 42] and me = true, while a kind without 〆 has length 1 and gives me = false
        // without indexing past the array.
        boolean me = message.length > 1 && message[1].equals(mUid);
        // Branch order matters: a kick aimed at this user is handled before the general KICKED
        // case, which only refreshes avatars for everyone else. CLOSED acts whatever uid it
        // carries.
        if (message[0].equals(KICKED) && me) {
            toast(R.string.radio_room_kicked);
            leave();
            finish();
        } else if (message[0].equals(CLOSED)) {
            toast(R.string.radio_finished);
            leave();
            finish();
        } else if (message[0].equals(MANAGER) && me) {
            requestTeachLive();
        } else if (message[0].equals(KICKED) || message[0].equals(LEFT)) {
            requestVisitors();
        }
    }

    /**
     * Sends the text as its default-charset bytes and does not wait; a failure is only logged, so
     * a line already added locally may not reach the others.
     */
    private void broadcast(String text) {
        V2TIMManager.getInstance().sendGroupCustomMessage(text.getBytes(), mGroupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM sendGroupCustomMessage error:" + code + ";desc:" + desc);
            }
        });
    }

    /**
     * Builds a local line with only a type and a content and no sender details; initData uses it
     * for the rules (3) and the notice methods for notices (2).
     */
    private static LiveChatBean line(int type, String content) {
        LiveChatBean line = new LiveChatBean();
        line.setItemType(type);
        line.setContent(content);
        return line;
    }

    /**
     * Scrolls to the last index after each append so the newest line stays in view.
     */
    private void addLine(LiveChatBean line) {
        mChatAdapter.addData(line);
        recyclerViewChat.scrollToPosition(mChatAdapter.getItemCount() - 1);
    }

    /** The club badge: the anchor's club, the listener's level in it, or the way to join. */
    private void showFansClub() {
        // The anchor sees the club's name; a listener whose level is "-1" sees the join text;
        // anyone else sees name and level run together, so name "Stars" with level "3" shows
        // "Stars3".
        tvFansClub.setText(mAnchor ? mMe.getFansClubName() : "-1".equals(mMe.getFansClubLevel())
                ? getString(R.string.radio_room_join_club) : mMe.getFansClubName() + mMe.getFansClubLevel());
    }

    private void requestTeachLive() {
        EasyHttp.get(this).api(new TeachLiveApi().setLive_id(mLiveId))
                .request(new HttpCallback<HttpData<TeachLiveBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TeachLiveBean> result) {
                        // Each answer replaces the profile and repaints the card; this also runs
                        // again after a manager change and a follow change.
                        mTeachLiveBean = result.getData();
                        GlideApp.with(getContext()).load(mTeachLiveBean.getAvatar()).circleCrop()
                                .error(R.drawable.img_loading_error).into(ivAvatar);
                        tvNickname.setText(mTeachLiveBean.getNickname());
                        tvFans.setText(getString(R.string.radio_room_fans, mTeachLiveBean.getFans()));
                        // When there is no background picture, whatever ivBg already shows stays.
                        if (mTeachLiveBean.getBgPicture() != null) {
                            GlideApp.with(getContext()).load(mTeachLiveBean.getBgPicture()).into(ivBg);
                        }
                    }
                });
    }

    private void requestNotice() {
        EasyHttp.get(this).api(new LiveNoticeApi().setId(mLiveId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // An empty or null notice adds no line; a notice is shown as an
                        // item-type-2 line.
                        if (!TextUtils.isEmpty(result.getData())) {
                            addLine(line(2, result.getData()));
                        }
                    }
                });
    }

    private void editNotice() {
        new InputDialog.Builder(this)
                .setHint(getString(R.string.radio_room_notice_hint))
                .setListener((dialog, content) -> EasyHttp.post(this)
                        .api(new LiveNoticeEditApi().setId(mLiveId).setNotice(content))
                        .request(new HttpCallback<HttpData<String>>(this) {
                            @Override
                            public void onSucceed(HttpData<String> result) {
                                // The dialog closes only on success, so a refused notice stays in
                                // the box to be edited and sent again; the same type-2 line is
                                // then sent to the group as JSON.
                                dialog.dismiss();
                                LiveChatBean notice = line(2, content);
                                addLine(notice);
                                broadcast(GsonUtils.toJson(notice));
                            }
                        }))
                .setTitle(getString(R.string.radio_room_notice))
                .show();
    }

    private void requestVisitors() {
        // Only the first page is fetched, and it replaces the whole avatar row.
        EasyHttp.get(this).api(new LiveVisitorApi().setLive_id(mLiveId).setPage(1))
                .request(new HttpCallback<HttpData<AudienceListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AudienceListBean> result) {
                        mAvatarAdapter.setList(result.getData().getData());
                    }
                });
    }

    /** The server takes the line (or refuses it: muted, blocked word); the IM group shows it to the others. */
    private void sendChat() {
        EasyHttp.post(this).api(new LiveChatApi().setLive_id(mLiveId).setContent(etChat.getText().toString()))
                .request(new HttpCallback<HttpData<LiveChatBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveChatBean> result) {
                        // The input is cleared only once the server accepts the line, so a refused
                        // line stays editable. The bean the server returns, not the typed text, is
                        // what gets shown and broadcast.
                        etChat.setText("");
                        addLine(result.getData());
                        broadcast(GsonUtils.toJson(result.getData()));
                        // the daily task "发言" earns its star
                        EasyHttp.post(RadioStationActivity.this).api(new LiveSendMsgStarApi().setLive_id(mLiveId))
                                .request(new HttpCallback<HttpData<String>>(RadioStationActivity.this) {});
                    }
                });
    }

    /**
     * Posted by requestComeLive and run once through mListen; the empty callback ignores the
     * answer.
     */
    private void requestListen() {
        EasyHttp.post(this).api(new LiveListenApi().setLive_id(mLiveId)).request(new HttpCallback<HttpData<String>>(this) {});
    }

    private void showVolume() {
        VolumeDialog.Builder builder = new VolumeDialog.Builder(this);
        // The slider starts at TRTC's current playout volume, and every change applies at once,
        // whether it came from a touch or not.
        builder.getSeekBar().setProgress(mTRTCCloud.getAudioPlayoutVolume());
        builder.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTRTCCloud.setAudioPlayoutVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        builder.show();
    }

    /** Share; for a listener also report, and leave the fan club when in it. */
    private void showMore() {
        // The menu position decides the action: 0 shares, 1 reports, 2 quits the club. The anchor
        // has only position 0 and a listener outside the club only 0 and 1, so the else branch is
        // reached only through a club member's third item.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.radio_room_share));
        if (!mAnchor) {
            items.add(getString(R.string.radio_room_report));
            if (!"-1".equals(mMe.getFansClubLevel())) {
                items.add(getString(R.string.radio_room_quit_club));
            }
        }
        new MenuDialog.Builder(this).setList(items).setListener((MenuDialog.OnListener<String>) (dialog, position, item) -> {
            if (position == 0) {
                share();
            } else if (position == 1) {
                report();
            } else {
                EasyHttp.post(this).api(new GoFansClubApi().setLive_id(mLiveId))
                        .request(new HttpCallback<HttpData<LiveChatBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<LiveChatBean> result) {
                                // The reply replaces mMe, and the badge is redrawn from it.
                                mMe = result.getData();
                                showFansClub();
                            }
                        });
            }
        }).show();
    }

    /** Shares the room's link (the one H5PullUpActivity opens); a share made earns the daily task's star. */
    private void share() {
        UMWeb web = new UMWeb("skqili://live?LIVE_ID=" + mLiveId + "&GROUP_ID=" + mGroupId + "&ROOM_ID=" + mRoomId + "&PUSH_ID=" + mPushId);
        web.setTitle(getString(R.string.起立));
        web.setDescription(mTeachLiveBean.getNickname());
        web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        // Only a completed share earns the star; a cancelled share does nothing
                        // and an error is shown as a toast.
                        EasyHttp.post(RadioStationActivity.this).api(new LiveShareStarApi().setLive_id(mLiveId))
                                .request(new HttpCallback<HttpData<String>>(RadioStationActivity.this) {});
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        toast("分享失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                    }
                })
                .open();
    }

    private void report() {
        new InputDialog.Builder(this)
                .setHint(getString(R.string.radio_room_report_hint))
                .setListener((dialog, content) -> EasyHttp.post(this)
                        .api(new LiveReportApi().setId(mLiveId).setContent(content))
                        .request(new HttpCallback<HttpData<String>>(this) {
                            @Override
                            public void onSucceed(HttpData<String> result) {
                                // The dialog closes only after the server accepts the report, so a
                                // refused report can be sent again.
                                dialog.dismiss();
                                toast(R.string.radio_room_reported);
                            }
                        }))
                .setTitle(getString(R.string.radio_room_report))
                .show();
    }

    /** A gift or star sent from GiftPopupActivity shows in the chat, here and for the room. */
    @BusUtils.Bus(tag = "give_gift")
    public void onGiveGift(GiftBean.GiftDTO gift) {
        // A JSON round trip copies mMe, so setting type 4 and the gift fields changes only this
        // line while it keeps the sender's avatar, level and club. Three of a gift named Rose
        // become a type-4 line with content Rose and gift number 3.
        LiveChatBean line = GsonUtils.fromJson(GsonUtils.toJson(mMe), LiveChatBean.class);
        line.setItemType(4);
        line.setContent(gift.getGiftName());
        line.setGiftNumber(gift.getGiftNumber());
        addLine(line);
        broadcast(GsonUtils.toJson(line));
    }

    /** The anchor's new background (ManageRoomActivity), from the local file. */
    @BusUtils.Bus(tag = "update_bg_img")
    public void onUpdateBgImg(String path) {
        GlideApp.with(getContext()).load(path).into(ivBg);
    }

    /** The follow state of the anchor changed (user card): the fans count follows. */
    @BusUtils.Bus(tag = "update_attention")
    public void onUpdateAttention() {
        requestTeachLive();
    }

    @BusUtils.Bus(tag = "set_data_song")
    public void onSetDataSong(List<SongBean> songs) {
        // a copy: SongFragment goes on reading its own list
        mSongList = new ArrayList<>(songs);
    }

    /** Plays a song of the playlist as the room's background music. */
    @BusUtils.Bus(tag = "play_song")
    public void onPlaySong(Integer position) {
        // position indexes mSongList as SongFragment last sent it.
        SongBean song = mSongList.get(position);
        TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(MUSIC_ID, song.getPath());
        // publish mixes the music into the outgoing stream, so the room hears it and not only the
        // local speaker.
        param.publish = true;
        // If the music fails to start, mPlaying and the banner keep showing the previous song.
        if (!mTRTCCloud.getAudioEffectManager().startPlayMusic(param)) {
            toast(R.string.radio_room_play_failed);
            return;
        }
        mPlaying = position;
        tvSong.setText(getString(R.string.radio_room_playing, song.getSong()));
        tvSong.setVisibility(View.VISIBLE);
    }

    @BusUtils.Bus(tag = "del_song")
    public void onDelSong(Integer position) {
        // Keeps mPlaying on the same song as the list shifts: with song 3 playing, deleting 1
        // makes it 2, deleting 3 stops the music and sets it to -1, and deleting 5 leaves it at 3.
        // With nothing playing (-1) no position is smaller, so only the removal happens.
        if (position == mPlaying) {
            mTRTCCloud.getAudioEffectManager().stopPlayMusic(MUSIC_ID);
            mPlaying = -1;
            tvSong.setVisibility(View.GONE);
        } else if (position < mPlaying) {
            mPlaying--;
        }
        // The int cast selects List.remove(int); passed as an Integer, remove(Object) would look
        // for an equal SongBean and remove nothing.
        mSongList.remove((int) position);
    }

    @Override
    protected void onDestroy() {
        // leave runs before the bus is unregistered and does nothing if exit or a kick has already
        // left the room.
        leave();
        BusUtils.unregister(this);
        super.onDestroy();
    }
}
