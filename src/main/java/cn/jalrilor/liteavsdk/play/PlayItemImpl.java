package cn.jalrilor.liteavsdk.play;

import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays one live stream (rtmp://, or http(s) FLV) into one video view, and keeps whether it
 * plays and what it last played.
 */
public abstract class PlayItemImpl<T extends PlayItemImpl<T>> implements ITXLivePlayListener {
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final TXCloudVideoView mVideoView;
    private final TXLivePlayer mLivePlayer;
    protected boolean mIsPlay;
    protected String mPlayUrl;

    public PlayItemImpl(TXCloudVideoView videoView, int index) {
        mVideoView = videoView;
        mLivePlayer = new TXLivePlayer(videoView.getContext());
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(this);
    }

    /** The item itself, typed as its own class. */
    protected abstract T getThis();

    /**
     * Whether the view is hidden when the item stops by itself (a stream that ended) or is
     * destroyed.
     */
    protected boolean hideViewOnStop() {
        return false;
    }

    protected void startPlay(String playUrl) {
        mPlayUrl = playUrl;
        int type = playUrl.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        mIsPlay = mLivePlayer.startPlay(playUrl, type) == 0;
        if (mIsPlay) {
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    protected void stopPlay(boolean hideView) {
        mLivePlayer.stopPlay(true);
        mIsPlay = false;
        if (hideView) {
            mVideoView.setVisibility(View.INVISIBLE);
        }
    }

    public void resumePlay() {
        if (mIsPlay) {
            mLivePlayer.resume();
        }
    }

    public void pausePlay() {
        if (mIsPlay) {
            mLivePlayer.pause();
        }
    }

    public void destroyPlay() {
        stopPlay(hideViewOnStop());
        mLivePlayer.setPlayListener(null);
        mVideoView.onDestroy();
    }

    public void setMute(boolean mute) {
        mLivePlayer.setMute(mute);
    }

    /**
     * Called with every play event. By default an ended or lost stream only marks the item as not
     * playing, so that the next tryPlay starts it again.
     */
    protected void receivePlayEvent(int event) {
        if (event == PLAY_ERR_NET_DISCONNECT || event == PLAY_EVT_PLAY_END) {
            mIsPlay = false;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        receivePlayEvent(event);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
