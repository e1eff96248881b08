/*
 * Plays one looping background track through a single MediaPlayer and holds music-stream audio
 * focus while it sounds. play resets the player and names a cache file after the MD5 of the URL in
 * the internal bgms directory. If that file exists, it is prepared synchronously; otherwise the
 * URL is streamed with an asynchronous prepare. The mPlay and mPause flags decide whether pause
 * and resume act, and a transient focus loss pauses playback. After release the MediaPlayer cannot
 * be used again.
 */
package cn.obmelix.cranemachine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.obmelix.cranemachine.utils.FileUtil;
import cn.obmelix.cranemachine.utils.Md5Util;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import java.io.File;
import java.io.IOException;

public class BgmPlayer {

    private final MediaPlayer mMediaPlayer;

    /**
     * True only once playback has started. play, stop and release clear it, so pause and resume do
     * nothing until start.
     */
    private boolean mPlay;

    /**
     * Set by pause; cleared by resume and by each new play. resume acts only when this flag and
     * mPlay are both true.
     */
    private boolean mPause;

    private final AudioManager.OnAudioFocusChangeListener mFocusChangeListener;

    private final AudioManager mAudioManager;

    public BgmPlayer(Context context) {
        mMediaPlayer = new MediaPlayer();

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only AUDIOFOCUS_LOSS_TRANSIENT is handled. Other changes, including regaining
                // focus, leave playback as it is.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    pause();
                }
            }
        };
    }

    public void play(String url) {
        // Cleared first so that a pause arriving while the new track prepares does nothing. With
        // an empty or null url, only this flag changes.
        mPlay = false;
        LogPlus.e("播放="+url);
        if (!TextUtils.isEmpty(url)) {
            // reset puts the player back to idle, which lets setDataSource run again for the new
            // track.
            mMediaPlayer.reset();
            initPlayerAndPlay(url);
        }
    }

    private void initPlayerAndPlay(final String url) {
        mPause = false;

        // The MD5 gives a stable name, so the same URL always maps to bgms/<md5>.bgm.
        String fileName = Md5Util.md5(url);
        File dst = getDstFile(fileName);
        if (dst.exists()) {
            playLocal(dst);
        } else {
            // downLoad only deletes <md5>.tmp in tmp_bgms; playback then streams the URL directly.
            downLoad(url, fileName, dst);
            playNet(url);
        }
    }

    private void playLocal(File dst) {
        try {
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setDataSource(dst.getAbsolutePath());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks the calling thread until the local file is ready, and start follows
            // at once.
            mMediaPlayer.prepare();

            mMediaPlayer.start();
            mPlay = true;
            requestPermanentAudioFocus(true, mFocusChangeListener);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the player is reset to idle, focus is abandoned and mPlay stays false.
            mMediaPlayer.reset();
            requestPermanentAudioFocus(false, mFocusChangeListener);
        }
    }

    private void playNet(String url) {
        try {
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once. start, mPlay and the focus request happen only in
            // onPrepared, so until then pause and resume do nothing.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mPlay = true;
                    requestPermanentAudioFocus(true, mFocusChangeListener);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
            requestPermanentAudioFocus(false, mFocusChangeListener);
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (mPlay && mPause) {
            mMediaPlayer.start();
            mPause = false;
            requestPermanentAudioFocus(true, mFocusChangeListener);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mPlay) {
            mMediaPlayer.pause();
            mPause = true;

            // Focus is given up while paused, and resume requests it again.
            requestPermanentAudioFocus(false, mFocusChangeListener);
        }
    }

    public void stop() {
        mPlay = false;
        mMediaPlayer.stop();
        // stop followed by reset leaves the player idle, so play can load a new source later.
        mMediaPlayer.reset();

        requestPermanentAudioFocus(false, mFocusChangeListener);
    }

    /**
     * 释放播放器
     */
    public void release() {
        mPlay = false;
        mMediaPlayer.stop();
        // After release, any later play, pause or stop call on this object would use a released
        // MediaPlayer.
        mMediaPlayer.release();
        requestPermanentAudioFocus(false, mFocusChangeListener);
    }

    private File getDstFile(String fileName) {
        //本地存储路径
        File fileDir = FileUtil.getInternalFileDir("bgms");
        return new File(fileDir, fileName + ".bgm");
    }

    private void downLoad(String url, String fileName, File dst) {
        File tmpDir = FileUtil.getInternalCacheDir("tmp_bgms");
        String tmpName = fileName + ".tmp";
        File tmp = new File(tmpDir, tmpName);
        tmp.delete();
    }

    /**
     * 请求是否获取永久音频焦点
     *
     * @param request 是否进行获取请求
     * @return 是否请求成功
     */
    public boolean requestPermanentAudioFocus(boolean request, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        // Returns true only when the AudioManager call reports AUDIOFOCUS_REQUEST_GRANTED. For
        // abandon, that code means the listener was removed.
        boolean success = true;
        if (request) {
            // AUDIOFOCUS_GAIN asks for focus with no set end, which suits a looping track.
            int permanentAudioFocus = mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (permanentAudioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                success = false;
            }
        } else {
            int permanentAudioFocus = mAudioManager.abandonAudioFocus(focusChangeListener);
            if (permanentAudioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                success = false;
            }
        }
        return success;
    }

    /**
     * 请求是否获取临时音频焦点
     *
     * @param request 是否进行获取请求
     * @return 是否请求成功
     */
    public boolean requestTransientAudioFocus(boolean request, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        boolean success = true;
        if (request) {
            // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short time only.
            int transientAudioFocus = mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (transientAudioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                success = false;
            }
        } else {
            int transientAudioFocus = mAudioManager.abandonAudioFocus(focusChangeListener);
            if (transientAudioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                success = false;
            }
        }
        return success;
    }
}
