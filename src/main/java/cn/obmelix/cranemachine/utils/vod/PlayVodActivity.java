/*
 * Plays one on-demand video from the URL passed in the launch intent with a Tencent TXVodPlayer
 * drawn into a TXCloudVideoView, with a play/pause button, a seek bar and elapsed and total time
 * labels. onCreate wires the seek bar and calls initPlayer, which builds the player, registers
 * this activity as its listener and starts playback. Player events arrive in onPlayEvent, which
 * either moves the bar and labels or resets them. The flags mVideoPlay and mVideoPause are shared
 * by switchPlay, onResume and the event handler, and decide whether a button press resumes, pauses
 * or restarts playback.
 */
package cn.obmelix.cranemachine.utils.vod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseShareActivity;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayVodActivity extends BaseShareActivity implements ITXLivePlayListener {
    private static final String TEST_URL = "http://video-bucket.example/video_2017-11-09_5a041af9075b2.mp4";
    private static final String EXTRA_URL = "extra_url";

    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.btn_play)
    ImageButton mBtnPlay;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.layout_control)
    LinearLayout mLayoutControl;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    private TXVodPlayer mVodPlayer;
    private TXVodPlayConfig mPlayConfig;
    /**
     * Uptime in ms of the last seek-bar release or accepted progress update; onPlayEvent skips
     * progress events that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the seek bar, so player progress events do not move the thumb
     * under the finger.
     */
    private boolean mStartSeek = false;
    /**
     * Flipped by each play-button press while a playback is active; onResume resumes only when it
     * is false.
     */
    private boolean mVideoPause = false;
    /**
     * True once startPlay reports success, and cleared by stopPlay and by end or error events;
     * while false, the play button starts playback from scratch.
     */
    private boolean mVideoPlay = false;
    private String mPlayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, so mPlayUrl can be null when
        // startPlay runs.
        if (getIntent() != null) {
            mPlayUrl = getIntent().getStringExtra(EXTRA_URL);
        }
        // mSeekBar must already be bound at this point, otherwise this call throws.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user drags and programmatic setProgress, so the elapsed label
                // follows the thumb in both cases.
                setTimeText(mTvCurrentTime, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVodPlayer != null) {
                    // Seeks only on release, to the thumb's value in the same units the player
                    // reported; setTimeText treats these as seconds.
                    mVodPlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time makes onPlayEvent ignore progress reports for the next
                // 500 ms, which could still carry the pre-seek position.
                mTrackingTouchTS = SystemClock.uptimeMillis();
                mStartSeek = false;
            }
        });
        initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a playback that was started and not paused by the user, so coming back to
        // the screen keeps a manual pause; onStop pauses in every case.
        if (mVideoPlay && !mVideoPause && mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlay resets the flags. The listener is then detached before the final stop, so no
        // events reach the destroyed activity, and the view is released and all references
        // dropped.
        stopPlay();
        if (mVodPlayer != null) {
            mVodPlayer.setPlayListener(null);
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        mPlayConfig = null;
    }

    /**
     * Puts the URL under EXTRA_URL, the key onCreate reads, so callers should launch the activity
     * with this intent.
     */
    public static Intent newIntent(Activity activity, String playUrl) {
        Intent intent = new Intent(activity, PlayVodActivity.class);
        intent.putExtra(EXTRA_URL, playUrl);
        return intent;
    }

    private void initPlayer() {
        // player
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mVideoView);
        mVodPlayer.enableHardwareDecode(true);
        mVodPlayer.setRenderMode(1);
        mVodPlayer.setPlayListener(this);
        // config
        mPlayConfig = new TXVodPlayConfig();
        mVodPlayer.setConfig(mPlayConfig);
        // With auto play on, startPlay begins playback at once, and its success sets mVideoPlay.
        mVodPlayer.setAutoPlay(true);
        mVideoPlay = startPlay();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vod_play;
    }

    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Stops the player before finishing so playback ends together with the screen;
                // onBackPressed does the same.
                stopPlay();
                finish();
                break;
            case R.id.btn_share:
                shareVod();
                break;
            case R.id.btn_play:
                switchPlay();
                break;
            default:
                break;
        }
    }

    private void shareVod() {
    }

    @Override
    public void onBackPressed() {
        stopPlay();
        super.onBackPressed();
    }

    private void switchPlay() {
        // With an active playback, the button toggles pause or resume based on the player's own
        // isPlaying and flips mVideoPause. Otherwise (never started, failed or ended) it starts
        // again from the URL. mVodPlayer is non-null only between initPlayer and onDestroy.
        if (mVideoPlay) {
            if (!mVodPlayer.isPlaying()) {
                mVodPlayer.resume();
                setPlayButtonStatus(true);
            } else {
                mVodPlayer.pause();
                setPlayButtonStatus(false);
            }
            mVideoPause = !mVideoPause;
        } else {
            mVideoPlay = startPlay();
        }
    }

    private void setPlayButtonStatus(boolean nowPlay) {
        if (nowPlay) {
            mBtnPlay.setImageResource(R.drawable.selector_btn_pause);
        } else {
            mBtnPlay.setImageResource(R.drawable.selector_btn_play);
        }
    }

    private void setTimeText(TextView textView, int second) {
        // Splits whole seconds into minutes and seconds with no hour field, e.g. 125 gives "02:05"
        // and 3725 gives "62:05".
        int ss = second % 60;
        int mm = second / 60;
        textView.setText(String.format("%02d:%02d", mm, ss));
    }

    private void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        mVideoPause = false;
        mVideoPlay = false;
    }

    private boolean startPlay() {
        boolean ret = false;
        // The pause icon is shown before the call and switched back to play if startPlay returns
        // non-zero, so the button matches either outcome.
        setPlayButtonStatus(true);
        int result = mVodPlayer.startPlay(mPlayUrl);
        if (result != 0) {
            setPlayButtonStatus(false);
        } else {
            ret = true;
        }

        return ret;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // For event 2005 the bundle is read for progress, duration and playable duration; nothing
        // is updated while the user is dragging.
        if (event == 2005) {

            if (mStartSeek) {
                return;
            }

            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            int playable = param.getInt("EVT_PLAYABLE_DURATION");

            long curTS = SystemClock.uptimeMillis();
            // 避免滑动进度条松开的瞬间可能出现的滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Resetting the stamp also throttles updates: after a release at 1000 ms, an event at
            // 1300 ms is skipped and one at 1600 ms is shown, and the next shown event must then
            // come at 2100 ms or later.
            mTrackingTouchTS = curTS;

            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
                mSeekBar.setSecondaryProgress(playable); // progress of circle buffer.
            }

            if (mTvCurrentTime != null) {
                setTimeText(mTvCurrentTime, progress);
            }

            if (mTvDuration != null) {
                setTimeText(mTvDuration, duration);
            }

            if (mSeekBar != null) {
                // The duration, in the same units as progress, becomes the bar's range, so the
                // thumb position stays proportional to playback.
                mSeekBar.setMax(duration);
            }

        } else if (event == -2301
                || event == 2006
                || event == -2303) {
            // playback ended or failed: reset the controls
            stopPlay();
            mVideoPlay = false;
            mVideoPause = false;
            // Labels and bar go back to zero and the button to its play icon, so the next press
            // restarts playback through startPlay.
            if (mTvCurrentTime != null) {
                setTimeText(mTvCurrentTime, 0);
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            if (mBtnPlay != null) {
                setPlayButtonStatus(false);
            }
        }

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
