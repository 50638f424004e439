/* Stand-in for Tencent TRTC (com.tencent.trtc / liteav / rtmp): a plain stand-in, see README "stubs". */
package com.tencent.liteav.audio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Background music of a room: no audio is carried here, so it only keeps which file each music id plays. */
public class TXAudioEffectManager {

    private final Map<Integer, String> mPlaying = new HashMap<>();

    /** What to play: a music id of the app's choosing and a local file; publish: the room hears it too. */
    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** Starts a music id on a file (in place of what it played); false when the file is missing. */
    public boolean startPlayMusic(AudioMusicParam param) {
        if (param.path == null || !new File(param.path).isFile()) {
            return false;
        }
        mPlaying.put(param.id, param.path);
        return true;
    }

    public void stopPlayMusic(int id) {
        mPlaying.remove(id);
    }
}
