/*
 * Combines a player inherited from PlayItemImpl with a TXLivePusher set up for audio-only push.
 * Push and play are kept apart by flags: tryPush stops playback before pushing, tryPlay refuses
 * while mIsPush is set, and tryStopPush starts the saved play URL again. onResume, onPause and
 * onDestroy forward first to the push side and then to the play side. On a network disconnect or
 * end of playback, receivePlayEvent stops the player and starts it again.
 */
package cn.obmelix.cranemachine.txlive;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.liteavsdk.LiveUrlWarpper;
import cn.jalrilor.liteavsdk.play.PlayItemImpl;
import cn.jalrilor.liteavsdk.push.PushItem;

import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 既可以拉流，也可以推流
 */
public class TXAudioItem extends PlayItemImpl<TXAudioItem> implements PushItem {
    /**
     * Created once in the constructor and kept for the item's whole life; all push calls go
     * through it.
     */
    private final TXLivePusher mLivePusher;
    private final TXLivePushConfig mLivePushConfig;

    /**
     * Last URL accepted by startPush; stopPush does not clear it, so pausePush and resumePush also
     * check mIsPush.
     */
    private String mPushUrl;

    /**
     * Set by pausePush and cleared by resumePush; resumePush does nothing unless it is true.
     */
    private boolean mIsPausePush;

    private boolean mIsPush;
    private boolean mToSetMute;

    public TXAudioItem(TXCloudVideoView videoView) {
        // Always passes index 0 to the superclass, since this item has no slot index of its own.
        super(videoView, 0);

        mLivePusher = new TXLivePusher(videoView.getContext());
        mLivePushConfig = new TXLivePushConfig();
        // Audio-only push; the config is applied to the pusher only after the quality call below.
        mLivePushConfig.enablePureAudioPush(true);
        mLivePusher.setVideoQuality(5, false, false);

        mLivePusher.setConfig(mLivePushConfig);
    }

    @Override
    protected void receivePlayEvent(int event) {
        //-2301表示播放网络错误
        //2006表示视频播放结束
        if (event == -2301 || event == 2006) {
            // Must be cleared before restartPlay, which starts only when mIsPlay is false;
            // otherwise the restart would be skipped.
            mIsPlay = false;

            //停止播放并重新播放
            stopPlay(hideViewOnStop());

            restartPlay();
        }
    }

    /**
     * 代替onResume方法
     */
    public void onResume() {
        resumePush();
        resumePlay();
    }

    /**
     * 代替onPause方法
     */
    public void onPause() {
        pausePush();
        pausePlay();
    }

    /**
     * 代替onDestroy方法
     */
    public void onDestroy() {
        destroyPush();
        destroyPlay();
    }

    @Override
    protected TXAudioItem getThis() {
        return this;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        super.onPlayEvent(event, bundle);
    }

    public void tryPlay(String playUrl) {
        playUrl = LiveUrlWarpper.wrapUrl(playUrl);
        LogPlus.w("播放url=" + playUrl);

        // The URL is wrapped before the empty check, and playback is refused while already playing
        // or while pushing.
        if (!mIsPlay && !mIsPush && !TextUtils.isEmpty(playUrl)) {
            startPlay(playUrl);
        }
    }

    /**
     * 在stop之后，重新开始播放自己的流
     */
    public void restartPlay() {
        if (!mIsPlay && !TextUtils.isEmpty(mPlayUrl)) {
            startPlay(mPlayUrl);
        }
    }

    /**
     * 推流，先停止拉流
     */
    public void tryPush(String pushUrl) {
        pushUrl = LiveUrlWarpper.wrapUrl(pushUrl);

        if (!TextUtils.isEmpty(pushUrl)) {
            // Stops playback first, so pulling and pushing never run at the same time.
            stopPlay(true);
            startPush(pushUrl);
        }
    }

    /**
     * 结束上麦
     */
    public void tryStopPush() {
        // After pushing stops, mIsPush is false, so the stored play URL can be played again.
        stopPush();

        restartPlay();
    }

    @Override
    public void startPush(String pushUrl) {
        // Stops any running push first, so a second call replaces the stream; an empty URL leaves
        // the pusher stopped and mIsPush false.
        stopPush();

        if (!TextUtils.isEmpty(pushUrl)) {
            mIsPush = true;
            mPushUrl = pushUrl;

            mLivePusher.startPusher(pushUrl);
        }
    }

    @Override
    public void resumePush() {
        if (!TextUtils.isEmpty(mPushUrl)) {
            // Resumes only a push that was paused while it was active; a second resume call does
            // nothing.
            if (mIsPausePush && mIsPush) {
                mIsPausePush = false;
                mLivePusher.resumePusher();
            }
        }
    }

    @Override
    public void pausePush() {
        if (!TextUtils.isEmpty(mPushUrl)) {
            if (mIsPush) {
                mIsPausePush = true;
                mLivePusher.pausePusher();
            }
        }
    }

    @Override
    public void stopPush() {
        // Leaves mPushUrl and mIsPausePush unchanged; a later resume still skips the pusher
        // because mIsPush is false.
        mIsPush = false;
        mLivePusher.stopPusher();
    }

    @Override
    public void destroyPush() {
        stopPush();
    }
}
