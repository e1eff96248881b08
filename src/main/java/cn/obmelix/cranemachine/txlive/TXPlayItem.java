/*
 * A player bound to a fixed slot index that hides its video view when stopped. tryPlay starts a
 * wrapped URL only when idle. restartPlay always stops and then starts the stored URL again, even
 * while already playing.
 */
package cn.obmelix.cranemachine.txlive;

import android.text.TextUtils;

import cn.jalrilor.liteavsdk.LiveUrlWarpper;
import cn.jalrilor.liteavsdk.play.PlayItemImpl;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXPlayItem extends PlayItemImpl<TXPlayItem> {
    private int mIndex;

    public TXPlayItem(TXCloudVideoView videoView, int index) {
        super(videoView, index);

        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    protected TXPlayItem getThis() {
        return this;
    }

    public void tryPlay(String playUrl) {
        playUrl = LiveUrlWarpper.wrapUrl(playUrl);

        if (!mIsPlay && !TextUtils.isEmpty(playUrl)) {
            startPlay(playUrl);
        }
    }

    @Override
    protected boolean hideViewOnStop() {
        return true;
    }

    public void restartPlay() {
        if (!TextUtils.isEmpty(mPlayUrl)) {
            // Unlike tryPlay, this does not check mIsPlay; it stops first so startPlay always runs
            // on a stopped player.
            stopPlay(true);
            startPlay(mPlayUrl);
        }
    }
}
