/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.component;

/** Plays voice messages. This kit shows no voice messages, so nothing is ever playing. */
public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Stops the voice message that plays: there is none. */
    public void stopPlay() {
    }
}
