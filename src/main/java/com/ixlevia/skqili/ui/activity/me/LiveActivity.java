/*
 * Runs one participant's side of a live class. It joins a chat group and an audio/video room that
 * both take their ID from the course's group ID. It shows the teacher's video, lists the other
 * room members and draws chat lines as floating danmaku. initView builds the views and adapter,
 * and initData reads the course from the bundle. enterRoom starts both SDKs only after
 * checkPermission or onRequestPermissionsResult finds every needed permission granted. Room events
 * reach TRTCCloudImplListener, which edits roomUserIdList and redraws the list; mTRTCCloud is
 * non-null only between enterRoom and exitRoom.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideApp;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.InfoPlayApi;
import com.ixlevia.skqili.request.JubaoApi;
import com.ixlevia.skqili.response.CourseBean;
import com.ixlevia.skqili.ui.activity.me.adapter.LiveStudentAdapter;
import com.ixlevia.skqili.ui.dialog.InputDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import top.littlefogcat.danmakulib.danmaku.Danmaku;
import top.littlefogcat.danmakulib.danmaku.DanmakuManager;

public class LiveActivity extends MyActivity {

    /**
     * 成员变量
     */
    //TRTC 应用 SDKAppID
    private static final int SDK_APP_ID = 0;
    private LiveStudentAdapter liveStudentAdapter;
    private TRTCCloud mTRTCCloud;
    /**
     * Passed to startLocalPreview, where true selects the front camera.
     */
    private final boolean mIsFrontCamera = true;
    private TXCloudVideoView mLocalPreviewView;
    private TXCloudVideoView remoteView;
    private DanmakuManager danmuManager;
    private FrameLayout danmuContainer;
    /**
     * Ties the answer in onRequestPermissionsResult back to the request made in checkPermission.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;
    private final int mUserCount = 0;
    /**
     * Counter for a single permission answer; it is reset to zero after every answer carrying
     * REQ_PERMISSION_CODE, so a second request starts again from zero.
     */
    private int mGrantedCount = 0;
    //String的集合
    private List<String> roomUserIdList;
    /**
     * Holds the IDs the local user has muted through muteRemoteAudio. Whether an ID is in it
     * decides if the next tap mutes or unmutes that user, and the adapter reads it to draw each
     * row's icon. roomUserIdList, declared just above, holds the local user plus every non-teacher
     * remote user that TRTC reports.
     */
    private List<String> roomMuteUserIdList;
    //禁麦
    private boolean isAllJingyin = false;
    /**
     * Toggle states flipped in onClick: isJingyin for the local microphone and isAllJingyin for
     * every remote stream. Each decides both the mute flag sent to TRTC and the icon shown.
     */
    private boolean isJingyin = false;
    //当前用户账号ID
    private String mUserId;
    //课程账号房间ID
    private String mRoomId;
    //课程ID
    private String mCourseId;
    //老师ID
    private String mTeacherId;
    //课程的Bean
    private CourseBean.DataDTO courseBean;

    private AppCompatImageView ivBack;
    private TextView tvCourseName;
    private AppCompatImageView ivJingyin;
    private LinearLayoutCompat llJingyin;
    private LinearLayoutCompat llFenbianlv;
    private LinearLayoutCompat llJubao;
    private LinearLayoutCompat llExit;
    private AppCompatImageView ivOpenDraw;
    private LinearLayoutCompat llPersonList;
    private LinearLayoutCompat llAllJingyin;
    private AppCompatImageView ivAllJingyin;
    private AppCompatImageView ivTeacherAvatar;
    private AppCompatTextView tvTeacherNickname;
    private RecyclerView recyclerViewStudent;
    private AppCompatEditText etChat;
    /**
     * Kept in a field so that exitRoom removes the same instance that enterRoom added to
     * V2TIMManager.
     */
    private V2TIMSimpleMsgListener msgListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initView() {
        tvCourseName = findViewById(R.id.tvCourseName);
        mLocalPreviewView = findViewById(R.id.trtc_tc_cloud_view_main);
        ivBack = findViewById(R.id.ivBack);
        ivJingyin = findViewById(R.id.ivJingyin);
        llJingyin = findViewById(R.id.llJingyin);
        llFenbianlv = findViewById(R.id.llFenbianlv);
        llJubao = findViewById(R.id.llJubao);
        llExit = findViewById(R.id.llExit);
        ivOpenDraw = findViewById(R.id.ivOpenDraw);
        llPersonList = findViewById(R.id.llPersonList);
        llAllJingyin = findViewById(R.id.llAllJingyin);
        ivAllJingyin = findViewById(R.id.ivAllJingyin);
        ivTeacherAvatar = findViewById(R.id.ivTeacherAvatar);
        tvTeacherNickname = findViewById(R.id.tvTeacherNickname);
        recyclerViewStudent = findViewById(R.id.recyclerViewStudent);
        liveStudentAdapter = new LiveStudentAdapter();
        // Taps on a row's ivJingyinStudent icon go to muteRemoteAudio with that row's adapter
        // position.
        liveStudentAdapter.addChildClickViewIds(R.id.ivJingyinStudent);
        liveStudentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                muteRemoteAudio(position);
            }
        });

        recyclerViewStudent.setAdapter(liveStudentAdapter);

        etChat = findViewById(R.id.etChat);
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action submits; other editor actions fall through
                // untouched.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    submitChatContent();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });

        setOnClickListener(ivBack,
                llJingyin,
                llFenbianlv,
                llJubao,
                llExit,
                ivOpenDraw,
                llAllJingyin);

        //初始化远程视频流
        remoteView = findViewById(R.id.trtc_tc_cloud_view_1);

        //初始化用户ID集合
        roomUserIdList = new ArrayList<>();
        roomMuteUserIdList = new ArrayList<>();

        //弹幕
        danmuManager = DanmakuManager.getInstance();
        danmuContainer = findViewById(R.id.danmuContainer);
        // DanmakuManager is a singleton, and init binds it to this activity's container, so every
        // showDanmu call draws there.
        danmuManager.init(getContext(), danmuContainer);
    }

    @Override
    protected void initData() {
        // The stored uid becomes both the TRTC userId and the first entry of roomUserIdList.
        mUserId = SPUtils.getInstance().getString("uid");
        if (getBundle() != null) {
            // The course's group ID serves as the chat group ID and, once parsed to an int in
            // enterRoom, as the TRTC room ID.
            courseBean = (CourseBean.DataDTO) getBundle().getSerializable("course");
            mRoomId = courseBean.getGroupId();
            mCourseId = courseBean.getId().toString();
            mTeacherId = courseBean.getTeacherUid().toString();
        }
        LogUtils.d("mUserId:" + mUserId + ";mRoomId:" + mRoomId + ";mCourseId:" + mCourseId);
        tvCourseName.setText(courseBean.getName());

        //加入房间成员ID
        roomUserIdList.add(mUserId);
        refreshStudentListViews();

        // When permissions are missing, the system dialog is shown instead and enterRoom waits for
        // onRequestPermissionsResult.
        if (checkPermission()) {
            enterRoom();
        }
    }

    /**
     * Sends the typed text to the mRoomId group. On success it clears the field and shows the line
     * as danmaku, using the nickname carried on the returned message. On error it only logs, so
     * the text stays in the box.
     */
    private void submitChatContent(){
        String content = etChat.getText().toString();
        V2TIMManager.getInstance().sendGroupTextMessage(content, mRoomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                etChat.setText("");
                showDanmu(v2TIMMessage.getNickName(),content);
                LogUtils.e("TIM sendGroupTextMessage success:" + v2TIMMessage.getNickName() + ";" + v2TIMMessage.getGroupID());
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM sendGroupTextMessage error:" + code + ";desc:" + desc);
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs; because v is a single view, at most
        // one branch acts per tap.
        if (v == ivBack || v == llExit) {
            finish();
        }
        // Muting needs the TRTC room, so these taps do nothing before it is entered or after it is left.
        if (v == llJingyin && mTRTCCloud != null) {
            isJingyin = !isJingyin;
            mTRTCCloud.muteLocalAudio(isJingyin);
            ivJingyin.setImageDrawable(isJingyin ? getDrawable(R.drawable.icon_live_jingyin2) : getDrawable(R.drawable.icon_live_jingyin));
        }
        if (v == llAllJingyin && mTRTCCloud != null) {
            isAllJingyin = !isAllJingyin;
            mTRTCCloud.muteAllRemoteAudio(isAllJingyin);
            ivAllJingyin.setImageDrawable(isAllJingyin ? getDrawable(R.drawable.icon_live_all_jingyin2) : getDrawable(R.drawable.icon_live_all_jingyin));
        }
        if (v == llJubao) {
            showJubaoDialog();
        }
        if (v == ivOpenDraw) {
            // Toggles the member drawer, and the arrow icon flips to point the way the next tap
            // will move it.
            if(llPersonList.getVisibility() == View.VISIBLE){
                llPersonList.setVisibility(View.GONE);
                ivOpenDraw.setImageDrawable(getDrawable(R.drawable.icon_live_arrow_left));
            }else{
                llPersonList.setVisibility(View.VISIBLE);
                ivOpenDraw.setImageDrawable(getDrawable(R.drawable.icon_live_arrow_right));
            }
        }
    }

    /**
     * Toggles one user's incoming audio; position indexes the adapter data, whose order is the
     * list getUsersInfo returned. For example, a first tap on user u1 adds u1 to
     * roomMuteUserIdList and mutes it, and a second tap finds u1, unmutes it and removes it.
     * Passing LiveStudentAdapter.ivJingyin as the payload asks RecyclerView for a partial rebind
     * of that row.
     */
    private void muteRemoteAudio(int position) {
        if (mTRTCCloud == null) {
            return;
        }
        V2TIMUserFullInfo bean = liveStudentAdapter.getData().get(position);
        if (roomMuteUserIdList.indexOf(bean.getUserID()) == -1) {
            roomMuteUserIdList.add(bean.getUserID());
            mTRTCCloud.muteRemoteAudio(bean.getUserID(), true);
        } else {
            mTRTCCloud.muteRemoteAudio(bean.getUserID(), false);
            roomMuteUserIdList.remove(bean.getUserID());
        }
        liveStudentAdapter.setRoomMuteUserIdList(roomMuteUserIdList);
        liveStudentAdapter.notifyItemChanged(position, LiveStudentAdapter.ivJingyin);
    }

    /**
     * Confirm posts the typed text through requestJubaoApi and then dismisses the dialog; cancel
     * only dismisses it.
     */
    private void showJubaoDialog() {
        new InputDialog.Builder(getContext())
                .setTitle("举报")
                .setHint("请输入内容")
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        requestJubaoApi(content);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Posts the course ID with the typed text; on success nothing beyond the base callback's
     * handling happens.
     */
    private void requestJubaoApi(String content) {
        EasyHttp.post(this).api(new JubaoApi().setId(mCourseId).setContent(content)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                super.onSucceed(result);
            }
        });
    }

    /**
     * Starts both SDKs in order. It joins the chat group, installs the group and message
     * listeners, sets up TRTC's beauty, render and encoder options before entering the room, and
     * then starts the microphone and camera preview. Last, it loads the teacher's profile. It is
     * reached only once every permission checkPermission asks for is held.
     */
    private void enterRoom() {
        //加入TIM的群聊
        V2TIMManager.getInstance().joinGroup(mRoomId, "joinGroup", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("TIM joinGroup success");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM joinGroup error:" + code + ";desc:" + desc);
            }
        });

        //TIM的成员进入监听
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            }
        });

        //TIM的消息监听
        msgListener = new V2TIMSimpleMsgListener() {

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (!mRoomId.equals(groupID)) return; // a line of another group the user is in
                LogUtils.e("onRecvGroupTextMessage,msgID:" + msgID + ";groupID:" + groupID + ";sender:" + sender.getNickName() + ";text:" + text);
                showDanmu(sender.getNickName(),text);
            }

            // One-to-one text messages are also shown as danmaku, with no group check.
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                LogUtils.e("onRecvC2CTextMessage,msgID:" + msgID + ";sender:" + sender.getNickName() + ";text:" + text);
                showDanmu(sender.getNickName(),text);
            }

        };
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);

        //TRTC
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = SDK_APP_ID;
        trtcParams.userId = mUserId;
        // mRoomId must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        trtcParams.roomId = Integer.parseInt(mRoomId);
        trtcParams.userSig = SPUtils.getInstance().getString("userSig");
        // The anchor role lets this user publish the local audio and camera started below.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyStyle(1);
        beautyManager.setBeautyLevel(5);
        beautyManager.setWhitenessLevel(1);

        // Local preview is fitted without cropping and rotated by 90 degrees; the encoder below is
        // set to portrait mode.
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
        mTRTCCloud.setLocalRenderParams(params);
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);

        // Entry is asynchronous, and its outcome arrives later in
        // TRTCCloudImplListener.onEnterRoom.
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        mTRTCCloud.startLocalAudio();//启动本地音频的采集和上行
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);

        // Only the first profile returned is used, for the avatar (circle-cropped, with an error
        // image) and the nickname; an empty or null list leaves both views unchanged.
        List<String> list = new ArrayList<>();
        list.add(mTeacherId);
        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                    GlideApp.with(getContext()).load(v2TIMUserFullInfos.get(0).getFaceUrl()).circleCrop().error(R.drawable.img_loading_error).into(ivTeacherAvatar);
                    tvTeacherNickname.setText(v2TIMUserFullInfos.get(0).getNickName());
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM getUsersInfo error:" + code + ";desc:" + desc);
            }
        });
    }

    /**
     * Joins the sender name and the text with a colon: nickname T and text hi give "T:hi", always
     * drawn at size 48.
     */
    private void showDanmu(String name,String text) {
        Danmaku danmaku = new Danmaku();
        danmaku.text = name + ":" + text;
        danmaku.size = 48;
        danmuManager.send(danmaku);
    }

    /**
     * Posts the course ID once TRTC reports a successful entry; the response is ignored.
     */
    private void studentEnter() {
        EasyHttp.post(this).api(new InfoPlayApi().setId(mCourseId)).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData result) {
            }
        });
    }

    /**
     * A non-static inner class, so it reads and edits the activity's fields directly; the
     * WeakReference is consulted only in onError.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private final WeakReference<LiveActivity> mContext;

        public TRTCCloudImplListener(LiveActivity activity) {
            mContext = new WeakReference<>(activity);
        }


        @Override
        public void onEnterRoom(long result) {
            // Only a positive result counts as a successful entry, so studentEnter is never posted
            // after a failed one.
            if (result > 0) {
                studentEnter();
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // The teacher is shown in the separate avatar and video views, so that ID never joins
            // roomUserIdList.
            if (userId.equals(mTeacherId)) {
                return;
            }

            // A repeated enter event for an ID already listed leaves the list and the views
            // unchanged.
            if (roomUserIdList.indexOf(userId) != -1) {
                return;
            }
            roomUserIdList.add(userId);
            refreshStudentListViews();
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // finish() does not return here. Since the teacher's ID was never added to
            // roomUserIdList, the check below ends the method for that ID.
            if (userId.equals(mTeacherId)) {
                //老师离开后弹出
                finish();
            }

            if (roomUserIdList.indexOf(userId) == -1) {
                return;
            }
            roomUserIdList.remove(userId);
            refreshStudentListViews();
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtils.e("userId:" + userId);
            // Both the teacher's own ID and its share_ form are rendered into the single
            // remoteView, using the small stream type and fill mode.
            if (userId.equals(mTeacherId) || userId.equals("share_" + mTeacherId)) {
                if (available) {
                    TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
                    renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
                    mTRTCCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, renderParams);
                    remoteView.setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, remoteView);
                } else {
                    mTRTCCloud.stopRemoteView(userId);
                    remoteView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtils.d("sdk callback onError");
            LiveActivity activity = mContext.get();
            if (activity != null) {
                toast("onError: " + errMsg + "[" + errCode + "]");
                // Only a failed room entry tears the session down through exitRoom; every other
                // error is just shown as a toast.
                if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    activity.exitRoom();
                }
            }
        }
    }

    /**
     * Returns true only when nothing needs asking. Otherwise it requests each missing permission
     * at once and returns false, leaving enterRoom to onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        // Before API 23, permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  // version < 23
            return true;
        }
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[0]),
                    REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            // Counts the granted entries and compares them with the number requested. For example,
            // if three were requested and two were granted, 2 is not 3, so the toast shows and the
            // room is not entered.
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED)
                    mGrantedCount++;
            }
            if (mGrantedCount == permissions.length) {
                enterRoom();
            } else {
                toast("用户没有允许需要的权限，加入通话失败");
            }
            // Resetting the counter stops the grants of this answer from adding to those of a
            // later one.
            mGrantedCount = 0;
        }
    }

    /**
     * Asks the chat SDK for profiles of every ID in roomUserIdList and replaces the adapter's
     * whole list on success; an error keeps the previous list on screen.
     */
    private void refreshStudentListViews() {
        V2TIMManager.getInstance().getUsersInfo(roomUserIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                liveStudentAdapter.setList(v2TIMUserFullInfos);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("TIM getUsersInfo error:" + code + ";desc:" + desc);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the room is tied to destruction, so closing the screen stops capture and leaves
        // both SDK sessions.
        exitRoom();
    }

    /**
     * Removes the message listener, then stops audio and preview, leaves the room and detaches the
     * listener. Nulling mTRTCCloud turns the mute handlers into no-ops. The null check covers the
     * case where enterRoom never ran, such as refused permissions. destroySharedInstance releases
     * the singleton, so a later sharedInstance call builds a new one.
     */
    private void exitRoom() {
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }
}
