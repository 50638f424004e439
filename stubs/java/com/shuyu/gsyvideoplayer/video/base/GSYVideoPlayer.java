/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain stand-in, see README "stubs". */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * A black frame with a back button and title on top and a fullscreen button at the bottom right.
 * It plays its url through the PlayerFactory's manager (no picture is drawn here); fullscreen moves
 * this view over the activity's content and back.
 */
public class GSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_ERROR = 4;

    private final ImageView mBackButton;
    private final TextView mTitleTextView;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private int mState = STATE_NORMAL;
    private boolean mIsTouchWiget;
    private GSYSampleCallBack mCallBack;
    private Exo2PlayerManager mManager;
    /** Where this view sat before fullscreen; null when not fullscreen. */
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton, size, size);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine();
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        // A tap on the picture pauses or resumes when touch control is on.
        setOnClickListener(v -> {
            if (!mIsTouchWiget) {
                return;
            }
            if (mState == STATE_PLAYING) {
                onVideoPause();
            } else if (mState == STATE_PAUSE) {
                onVideoResume();
            }
        });
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack;
    }

    /** Keeps the url and shows the title; cacheWithPlay has no effect (nothing is cached here). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        return true;
    }

    /** Starts the url. When the platform player refuses the source, only the playing state is recorded. */
    public void startPlayLogic() {
        release();
        mManager = PlayerFactory.getPlayManager();
        mState = STATE_PREPARING;
        boolean opened = mManager.play(mUrl, () -> {
            mState = STATE_PLAYING;
            if (mCallBack != null) {
                mCallBack.onPrepared(mUrl);
            }
        }, () -> {
            mState = STATE_NORMAL;
            if (mCallBack != null) {
                mCallBack.onAutoComplete(mUrl);
            }
        }, () -> {
            mState = STATE_ERROR;
            if (mCallBack != null) {
                mCallBack.onPlayError(mUrl);
            }
        });
        if (!opened) {
            mState = STATE_PLAYING;
        }
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            if (mManager != null) {
                mManager.pause();
            }
            mState = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            if (mManager != null) {
                mManager.resume();
            }
            mState = STATE_PLAYING;
        }
    }

    public void release() {
        if (mManager != null) {
            mManager.release();
            mManager = null;
        }
        mState = STATE_NORMAL;
    }

    /**
     * Moves this player over the activity's content (hiding the status bar and action bar if asked)
     * and returns it; called again while fullscreen, it puts the player back and returns null.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (mNormalParent != null) {
            content.removeView(this);
            mNormalParent.addView(this, mNormalIndex, mNormalParams);
            mNormalParent = null;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
            return null;
        }
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        return this;
    }

    /** This player while it is fullscreen, else null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mNormalParent != null ? this : null;
    }
}
