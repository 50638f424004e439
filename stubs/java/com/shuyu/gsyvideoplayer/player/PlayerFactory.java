/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain stand-in, see README "stubs". */
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/** Keeps the player manager class that new players use. */
public class PlayerFactory {

    private static Class<? extends Exo2PlayerManager> sPlayManager = Exo2PlayerManager.class;

    public static void setPlayManager(Class<? extends Exo2PlayerManager> playManager) {
        sPlayManager = playManager;
    }

    public static Exo2PlayerManager getPlayManager() {
        try {
            return sPlayManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
