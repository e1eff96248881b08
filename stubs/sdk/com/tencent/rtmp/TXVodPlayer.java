package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in of Tencent LiteAV's recorded-video player (the real one decodes in a native library):
 * keeps the URL and the playing state, and reports play begin (2004) to its listener on the main
 * thread when it starts playing. It fetches no video, so it reports no progress.
 */
public class TXVodPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private boolean mAutoPlay = true;
    private String mPlayUrl;
    private boolean mPlaying;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** 0 when the video is taken, -1 for an empty URL; it plays at once with auto-play on. */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        mPlayUrl = playUrl;
        mPlaying = false;
        if (mAutoPlay) {
            resume();
        }
        return 0;
    }

    /** Seeking needs the video's media, which the stand-in does not have. */
    public void seek(int time) {
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mPlayUrl != null && !mPlaying) {
            mPlaying = true;
            TXLivePlayer.report(mHandler, mListener, TXLivePlayer.PLAY_EVT_PLAY_BEGIN);
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlayUrl = null;
        mPlaying = false;
        return 0;
    }
}
