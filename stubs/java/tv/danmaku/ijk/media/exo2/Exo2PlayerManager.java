/* Stand-in for GSYVideoPlayer's Exo2 player manager (tv.danmaku.ijk.media.exo2): a plain stand-in, see README "stubs". */
package tv.danmaku.ijk.media.exo2;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays a URL with android.media.MediaPlayer: sound only, there is no video surface here. */
public class Exo2PlayerManager {

    private MediaPlayer mPlayer;
    private boolean mPrepared;

    /**
     * Prepares url in the background and starts it when ready. Returns false when the platform
     * player refuses the source (as Robolectric's does for media it was not told about).
     */
    public boolean play(String url, Runnable onPrepared, Runnable onCompletion, Runnable onError) {
        release();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            Log.w("Exo2PlayerManager", "cannot open " + url + ": " + e);
            release();
            return false;
        }
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mp.start();
            onPrepared.run();
        });
        mPlayer.setOnCompletionListener(mp -> onCompletion.run());
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            onError.run();
            return true;
        });
        mPlayer.prepareAsync();
        return true;
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (mPrepared) {
            mPlayer.start();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }
}
