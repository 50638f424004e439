/* Stand-in for Tencent TRTC (com.tencent.trtc / liteav / rtmp): a plain stand-in, see README "stubs". */
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Audio/video rooms without media: rooms are kept in this JVM, so every cloud in the same room id
 * hears of the others entering, leaving and starting or stopping their camera. Audio and pictures
 * are not carried; those calls only let the app's code run. Events reach the listener on the main thread.
 */
public class TRTCCloud {

    private static final Map<Integer, List<TRTCCloud>> sRooms = new HashMap<>();
    private static TRTCCloud sInstance;

    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private int mPlayoutVolume = 100;
    private TRTCCloudListener mListener;
    private String mUserId;
    private int mRoomId;
    private boolean mInRoom;
    private boolean mVideo;

    /** Package-private: the app uses sharedInstance; a test can make more users of a room here. */
    TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.exitRoom();
            sInstance = null;
        }
    }

    private interface Event {
        void on(TRTCCloudListener listener);
    }

    /** Delivers an event to this cloud's listener (the one set when it arrives) on the main thread. */
    private void post(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                event.on(mListener);
            }
        });
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> others = new ArrayList<>(sRooms.get(mRoomId));
        others.remove(this);
        return others;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (TextUtils.isEmpty(params.userId) || params.roomId == 0) {
            post(listener -> {
                listener.onError(TXLiteAVCode.ERR_ROOM_ENTER_FAIL, "enter room failed: no user id or room id", new Bundle());
                listener.onEnterRoom(TXLiteAVCode.ERR_ROOM_ENTER_FAIL);
            });
            return;
        }
        long start = SystemClock.elapsedRealtime();
        exitRoom();
        mUserId = params.userId;
        mRoomId = params.roomId;
        mInRoom = true;
        List<TRTCCloud> room = sRooms.get(mRoomId);
        if (room == null) {
            room = new ArrayList<>();
            sRooms.put(mRoomId, room);
        }
        room.add(this);
        post(listener -> listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        for (TRTCCloud other : others()) {
            String otherId = other.mUserId;
            boolean otherVideo = other.mVideo;
            post(listener -> {
                listener.onRemoteUserEnterRoom(otherId);
                if (otherVideo) {
                    listener.onUserVideoAvailable(otherId, true);
                }
            });
            String userId = mUserId;
            boolean video = mVideo;
            other.post(listener -> {
                listener.onRemoteUserEnterRoom(userId);
                if (video) {
                    listener.onUserVideoAvailable(userId, true);
                }
            });
        }
    }

    public void exitRoom() {
        if (!mInRoom) {
            return;
        }
        String userId = mUserId;
        boolean video = mVideo;
        for (TRTCCloud other : others()) {
            other.post(listener -> {
                if (video) {
                    listener.onUserVideoAvailable(userId, false);
                }
                listener.onRemoteUserLeaveRoom(userId, 0);
            });
        }
        sRooms.get(mRoomId).remove(this);
        mInRoom = false;
        post(listener -> listener.onExitRoom(0));
    }

    /** Turns the camera on: others in the room see this user's video become available. */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        setVideo(true);
    }

    public void stopLocalPreview() {
        setVideo(false);
    }

    private void setVideo(boolean video) {
        if (mVideo == video) {
            return;
        }
        mVideo = video;
        String userId = mUserId;
        if (mInRoom) {
            for (TRTCCloud other : others()) {
                other.post(listener -> listener.onUserVideoAvailable(userId, video));
            }
        }
    }

    /** No picture is drawn here. */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /** No audio is carried here. */
    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }

    /** The volume (0-100) at which this user hears the room; kept, as no audio is played. */
    public void setAudioPlayoutVolume(int volume) {
        mPlayoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        return mPlayoutVolume;
    }
}
