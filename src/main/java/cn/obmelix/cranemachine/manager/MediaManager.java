/*
 * Plays voice files through one shared MediaPlayer. Each playSound reuses it, resetting it to idle
 * so a new file can be set, and release drops it so the next playSound builds a fresh one.
 */
package cn.obmelix.cranemachine.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.jalrilor.commonlibrary.utils.LogPlus;

/**
 * 语音消息播放：同一时间只播放一段
 */
public class MediaManager {
    private static MediaPlayer sMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        } else {
            // A reused player must be reset to idle before setDataSource is allowed.
            sMediaPlayer.reset();
        }
        try {
            sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sMediaPlayer.setOnCompletionListener(onCompletionListener);
            sMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            sMediaPlayer.prepare();
            sMediaPlayer.start();
        } catch (Exception e) {
            LogPlus.e("播放语音失败", e);
            // Returns to idle, so the next call can start over.
            sMediaPlayer.reset();
        }
    }

    public static void pause() {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.pause();
        }
    }

    public static void stop() {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
        }
    }

    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}
