/*
 * Drives one claw-machine room screen. It keeps the latest room snapshot and derives from it who
 * is playing, whether the local user may start, and whether they are queued, then pushes that
 * state to the game, detail and recent-catch views. Starting a game asks the activity for screen
 * capture, requests control from the server, announces the new player to the room group, runs a
 * per-second countdown and starts pushing audio. Group text messages reaching onReceiveTextMessage
 * drive the rest: new player, chat, audience, queue changes, game end and turn prompts, most
 * followed by a room refetch. mGameView must be set before a ping result, loadRoomInfo or most
 * callbacks run, since they dereference it unchecked.
 */
package cn.obmelix.cranemachine.view.game;

import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.AudienceListBean;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.CoinBean;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.bean.ShareBean;
import cn.obmelix.cranemachine.modl.bean.StartGameBean;
import cn.obmelix.cranemachine.record.ScreenRecordManager;
import cn.obmelix.cranemachine.record.ScreenRecordTask;
import cn.obmelix.cranemachine.record.callback.RequestRecordCallback;
import cn.obmelix.cranemachine.sound.SoundPoolPlayer;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txlive.TXAudioItem;
import cn.obmelix.cranemachine.txlive.TXPlayItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.NetPing;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.utils.helper.WordFilter;
import cn.obmelix.cranemachine.view.game.model.ChatMessage;
import cn.obmelix.cranemachine.view.game.model.Cmd;
import cn.obmelix.cranemachine.view.game.model.GamePlayer;
import cn.obmelix.cranemachine.view.broad.BroadProto;
import cn.obmelix.cranemachine.view.game.widget.CatchFailureDialog;
import cn.obmelix.cranemachine.view.game.widget.CatchSuccessDialog;
import cn.obmelix.cranemachine.view.myview.CountDownDialog;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.liteavsdk.play.TXLivePlayListener;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The constructor starts pinging and loads sounds, so onDestroy must be called once per instance
 * to stop the ping and release the sound pool.
 */
public class GamePresenter implements GameContract.Presenter {

    private GameContract.GameView mGameView;
    private GameContract.WawaDetailView mWawaDetailView;
    private GameContract.RecentCatchView mRecentCatchView;
    private GameContract.ActivityView mActivityView;
    private TXLivePlayListener<TXPlayItem> mVideoLivePlayListener;

    /**
     * Replaced wholesale on every successful fetchRoomInfo, so values read later, such as the
     * prize shown in the success dialog, come from the most recent fetch.
     */
    private RoomInfoBean.Info mRoomInfo;
    private String mRoomId;
    private String mAudioPushUrl;
    private UserHelper mUserHelper;
    private String mMyId;
    /**
     * Null when nobody is playing. It is set from the room snapshot, from a type-2 message or
     * locally on a successful start, and cleared by stopGame.
     */
    private GamePlayer mGamePlayer;         // 当前游戏者
    private GameContract.MessageBusiness mMessageBusiness;
    private final SoundPoolPlayer mSoundPoolPlayer;
    private Disposable mCountDownDisposable;
    /**
     * True only from our own successful start until a type-10 message. Together with
     * mGamePlayer.id equal to mMyId, it decides whether the control panel shows and whether back
     * press asks before leaving.
     */
    private boolean mIamGaming;
    private final NetPing mNetPing;
    /**
     * Holds 1 or 2. It picks which video stream plays, and on 2 it makes sendControlCmd rotate
     * direction commands.
     */
    private int mCurrentCamera;
    /**
     * Derived from my_wait_rownum in loadRoomInfo and only changed there, so switchBook's result
     * shows up after the following refetch.
     */
    private boolean mIsBooked;
    private boolean mCanStart;

    public static final String TEST_PLAY_URL = "rtmp://11524.liveplay.myqcloud.com/live/11524_47ee27ddb9fc11e792905cb9018cf0d4";
    public static final String TEST_PLAY_URL2 = "rtmp://11524.liveplay.myqcloud.com/live/11524_50fbe238c2c211e792905cb9018cf0d4";
    public static final String TEST_PLAY_URL_DESKTOP = "http://11524.liveplay.myqcloud.com/live/11524_2ca14e0bb92611e792905cb9018cf0d4.flv";

    public static final String LINK_MIC_PLAY = "rtmp://15420.liveplay.myqcloud.com/live/15420_111111?bizid=15420&txSecret=YOUR_TX_SECRET&txTime=5A202AFF";


    public static final String[] BGMS = {
            "http://bgm.example/14.%20%E9%8A%80%E3%81%AE%E6%84%8F%E5%BF%97%20-%20Falcom%20Sound%20Team%20jdk.mp3",
            "http://bgm.example/18.%20A%20Light%20Illuminating%20The%20Depths%20-%20Falcom%20Sound%20Team%20jdk.mp3",
            "http://bgm.example/Z3BROTHER%20-%20Tokyo%20Hot.mp3"
    };


    /**
     * Reads room.id at once, so room must be non-null. Group callbacks are registered here, before
     * any joinGroup call can fire them.
     */
    public GamePresenter(RoomInfoBean.Info room, GameContract.ActivityView activityView) {
        mActivityView = activityView;
        mUserHelper = UserHelper.get();
        mRoomInfo = room;
        mRoomId = room.id;
        mMyId = mUserHelper.getId();
        mMessageBusiness = new MessageBusiness(mRoomId, this);
        // Entry and exit are announced to the group with toSetViewStatus false. A failed join
        // offers only a dialog whose button finishes the activity.
        setGroupActionCallback(new MessageBusiness.BaseGroupActionCallback() {
            @Override
            public void beforeLeaveGroup() {
                TextMsg msg = TextMsg.newEnterLeaveRoomText(false, mMyId, "");
                sendTextMessage(msg, false);
            }

            @Override
            public void onJoinGroupFailure() {
                mActivityView.showLeaveDialog(R.string.enter_room_failed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivityView.getActivity().finish();
                    }
                }, null);
            }

            @Override
            public void onJoinGroupSuccess() {
                LogPlus.e("加群成功,group=" + mRoomId);
                TextMsg msg = TextMsg.newEnterLeaveRoomText(true, mMyId, "");
                sendTextMessage(msg, false);
            }
        });
        // The raw resource ids loaded here are the same ids later passed to playSoundPool and
        // mSoundPoolPlayer.stop.
        mSoundPoolPlayer = new SoundPoolPlayer(1.0f, 1.0f);
        mSoundPoolPlayer.load(mActivityView.getActivity(), new int[]{R.raw.sound_button, R.raw.sound_count_down, R.raw.sound_failure,
                R.raw.sound_grab, R.raw.sound_ready_go, R.raw.sound_success});

        mIamGaming = false;
        mNetPing = new NetPing("www.baidu.com");
        mNetPing.setPingListener(new NetPing.PingListener() {
            @Override
            public void onReturnPing(float time) {
                // Results go straight to mGameView, so setGameView must run before the first ping
                // answer arrives.
                mGameView.setNetSignal(time);
            }
        });
        mNetPing.startPing();
        mCurrentCamera = 1;
        mIsBooked = false;
        mCanStart = false;
    }

    /**
     * Each view setter also hands this presenter back to the view, so the two hold references to
     * each other.
     */
    @Override
    public void setGameView(GameContract.GameView gameView) {
        mGameView = gameView;
        mGameView.setGamePresenter(this);
    }

    @Override
    public void setWawaDetailView(GameContract.WawaDetailView detailView) {
        mWawaDetailView = detailView;
        mWawaDetailView.setGamePresenter(this);
    }

    @Override
    public void setRecentCatchView(GameContract.RecentCatchView recentCatchView) {
        mRecentCatchView = recentCatchView;
        mRecentCatchView.setGamePresenter(this);
    }

    @Override
    public void configLiveItems(TXPlayItem playItem1, TXPlayItem playItem2, TXAudioItem audioItem) {
        // Both video items are muted and the audioItem argument is left as it is.
        playItem1.setMute(true);
        playItem2.setMute(true);
    }


    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public void loadRoomInfo() {
        // Must run before startPlaying, which pushes to this URL.
        mAudioPushUrl = mRoomInfo.audio_push;
        // Needs mWawaDetailView and mGameView already set.
        mWawaDetailView.setWawaDetail(mRoomInfo);
        mGameView.setSpendCoin(mRoomInfo.spendcoin);
        mGameView.showSoundIcon(mUserHelper.isSoundEnable());
        LogPlus.e(System.currentTimeMillis() + ",nowgame=" + (mRoomInfo.now_cotroalid != null) + ",nowuser=" + (mRoomInfo.now_user != null));
        LogPlus.w("my_wait_rownum=" + mRoomInfo.my_wait_rownum + ",all_wait_num=" + mRoomInfo.all_wait_num + ",front_wait_num=" + mRoomInfo.front_wait_num);

        mGamePlayer = GamePlayer.from(mRoomInfo, mRoomInfo.now_cotroalid);
        // Example: my_wait_rownum 1 gives mCanStart true and mIsBooked false; 3 gives mIsBooked
        // true and mCanStart false unless the current player's id is mine; 0 gives both false.
        mIsBooked = mRoomInfo.my_wait_rownum >= 2;
        mCanStart = mRoomInfo.my_wait_rownum == 1 || (mGamePlayer != null && mMyId.equals(mGamePlayer.id));
        // The flags and mGamePlayer must be set first, because these updates read them.
        updateStartButton();
        updateGamePanelStatus();
        updatePlayInfo();
        // All three streams are requested again each time this runs, including after every
        // refetch.
        mGameView.getPlayItem1().tryPlay(mRoomInfo.video1_pull);
        mGameView.getPlayItem2().tryPlay(mRoomInfo.video2_pull);
        mGameView.getAudioItem().tryPlay(mRoomInfo.audio_pull);
    }

    @Override
    public RoomInfoBean.Info getRoomInfo() {
        return mRoomInfo;
    }

    @Override
    public void fetchRoomInfo(final long retryTime, final long time, final int interval_ms) {
        // retryTime counts the retries left and interval_ms is the wait before each one. Example:
        // fetchRoomInfo(2, 0, 500) makes at most three requests, with retries 500 ms after each
        // failure. Success replaces mRoomInfo and reloads every view.
        CommonProto.get().getBoothDetial(mRoomId, new MyOkHttpClient.HttpCallBack<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean roomInfoBean) {
                mRoomInfo = roomInfoBean.body;
                loadRoomInfo();
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                if (retryTime > 0) {
                    // The retry timer ends with the view's DESTROY_VIEW event, so no retry runs
                    // against a destroyed view.
                    Observable.timer(interval_ms, TimeUnit.MILLISECONDS)
                            .compose(mGameView.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    fetchRoomInfo(retryTime - 1, time, interval_ms);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void fetchAudience() {
        // 观众人数取自房间群的成员数
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList("booth_" + mRoomId),
                new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> infos) {
                        // One bean per returned group, with an empty data list and total set to
                        // the member count, so only the number is shown.
                        for (TIMGroupDetailInfo info : infos) {
                            AudienceListBean audience = new AudienceListBean();
                            audience.data = new ArrayList<>();
                            audience.total = (int) info.getMemberNum();
                            mGameView.setAudience(audience);
                        }
                    }
                });
    }

    @Override
    public void fetchMyInfo() {
        MineNetWorkHttp.get().getMycoin(new MyOkHttpClient.HttpCallBack<CoinBean>() {
            @Override
            public void onSuccess(CoinBean coinBean) {
                // Remaining goes through its string form to a double and is then truncated.
                // Example: 12.8 becomes 12. On failure the shown balance stays unchanged.
                mGameView.setBalance((long) Double.parseDouble(String.valueOf(coinBean.getBody().getRemaining())));
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
            }
        });
    }

    @Override
    public boolean isBooked() {
        return mIsBooked;
    }

    @Override
    public boolean canPlay() {
        return mCanStart;
    }

    @Override
    public int getWaitingNum() {
        // Returns -1 when no room snapshot exists.
        return mRoomInfo == null ? -1 : mRoomInfo.front_wait_num;
    }

    @Override
    public void onClickStartPlay() {
        if (canPlay()) {
            tryStartPlay();
        } else {
            // When starting is not allowed, the same button toggles the booking.
            switchBook();
        }
    }

    @Override
    public void tryStartPlay() {
        playSoundPool(R.raw.sound_ready_go);
        mActivityView.requestRecord(new RequestRecordCallback() {
            @Override
            public void afterRequestRecord(boolean supportRecord, @Nullable MediaProjection projection) {
                // With no capture projection the game still starts; only a toast is shown and
                // nothing is recorded.
                if (projection == null) {
                    mActivityView.showOneToast(R.string.text47);
                }
                requestStartGame(projection);
            }
        });
    }

    private void requestStartGame(@Nullable final MediaProjection mediaProjection) {
        // The waiting dialog is dismissed on both success and failure.
        mGameView.showWaitingDialog(R.string.try_game, false);
        BroadProto.get().room_start_contro(mRoomId, new MyOkHttpClient.HttpCallBack<StartGameBean>() {
            @Override
            public void onSuccess(StartGameBean startGameBean) {
                mGameView.dismissWaitingDialog();
                if (mediaProjection != null) {
                    // Recording is keyed by room id and the server's game id, the same pair that
                    // stopRecord receives on back press.
                    ScreenRecordManager.getInstance().record(mRoomId, startGameBean.body.id, mediaProjection, ScreenRecordTask.TIME_OUT);
                }
                // gametime is parsed as whole seconds; a non-numeric value throws here.
                startPlaying(startGameBean.body.id, Integer.parseInt(startGameBean.body.gametime));
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                mGameView.dismissWaitingDialog();
                if (mediaProjection != null) {
                    // Stopping the projection on failure keeps screen capture from staying open
                    // without a game.
                    mediaProjection.stop();
                }
                mGameView.showOneToast(ME.getMessage());
            }
        });
    }


    private void startPlaying(String gameId, int maxTime) {
        fetchMyInfo();
        // One retry, 500 ms apart, to pick up the server's new state for this room.
        fetchRoomInfo(1, 500L, 500);
        GamePlayer player = new GamePlayer(mMyId, gameId, mUserHelper.getNickname(), mUserHelper.getAvatar());
        // mIamGaming and mGamePlayer must both be set before updateGamePanelStatus, which needs
        // both to show the controls.
        mIamGaming = true;
        mGamePlayer = player;
        TextMsg msg = TextMsg.newPlayerText(player.id, player.gameId, player.name, player.avatar);
        // The player message lets every other client in the group switch its current player.
        sendTextMessage(msg, true);
        updateGamePanelStatus();
        startCountDown(maxTime);
        mGameView.getAudioItem().tryPush(mAudioPushUrl);
        LogPlus.e("开始游戏，游戏id=" + gameId + ",玩家=" + mGamePlayer);
    }

    private void dismissCountDown() {
        mGameView.setCountDownText(false, 0);
        // The timer's doFinally stops the countdown sound when it is disposed here.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }
    }

    private void startCountDown(final int maxTime) {
        // A running countdown is cancelled first, so a restart never leaves two timers updating
        // the text.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }
        mGameView.setCountDownText(true, maxTime);
        mCountDownDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS, Schedulers.newThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        int result = maxTime - aLong.intValue();
                        return result;
                    }
                })
                .take(maxTime + 1)
                .compose(mGameView.<Integer>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSoundPoolPlayer.stop(R.raw.sound_count_down);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The countdown sound starts once, when 10 seconds remain.
                        if (integer == 10) {
                            playSoundPool(R.raw.sound_count_down);
                        }
                        mGameView.setCountDownText(true, integer);
                    }
                });
    }


    @Override
    public void switchBook() {
        // Sends "delect" while booked and "add" otherwise.
        BroadProto.get().booth_Waitedit(mRoomId, mIsBooked ? "delect" : "add", new MyOkHttpClient.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // 通知房间里的其他人刷新预约状态
                sendTextMessage(TextMsg.newAppointGameText(mMyId, mRoomId), true);
                mGameView.showOneToast(baseBean.getMsg());
                // mIsBooked is not flipped locally; it comes from this refetch, with up to two
                // retries 500 ms apart.
                fetchRoomInfo(2, 0, 500);
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                mGameView.showOneToast(ME.getMessage());
            }
        });
    }


    @Override
    public void sendControlCmd(Cmd cmd, boolean fromUser) {
        Cmd realCmd = cmd;
        // 第二个摄像头视角下，方向需要转换
        if (mCurrentCamera == 2) {
            switch (cmd) {
                case UP:
                    realCmd = Cmd.LEFT;
                    break;
                case DOWN:
                    realCmd = Cmd.RIGHT;
                    break;
                case LEFT:
                    realCmd = Cmd.DOWN;
                    break;
                case RIGHT:
                    realCmd = Cmd.UP;
                    break;
            }
        }
        // The sound is chosen from the remapped command; any other command plays nothing.
        switch (realCmd) {
            case UP:
            case DOWN:
            case LEFT:
            case RIGHT:
            case ROTATE:
                playSoundPool(R.raw.sound_button);
                break;
            case GRAB:
                playSoundPool(R.raw.sound_grab);
                break;
        }
        // Success is ignored; only failures reach the user, as a toast.
        BroadProto.get().booth_cmd_operation(mRoomId, realCmd, new MyOkHttpClient.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                mGameView.showOneToast(ME.getMessage());
            }
        });
    }

    @Override
    public int currentCameraIndex() {
        return mCurrentCamera;
    }

    @Override
    public void toSwitchCamera() {

        // Toggles between 1 and 2, then resumes the shown stream and pauses the other, so only one
        // video plays at a time.
        mCurrentCamera = mCurrentCamera == 1 ? 2 : 1;
        mGameView.setCameraVisible(mCurrentCamera);
        if (mCurrentCamera == 1) {
            mGameView.getPlayItem1().resumePlay();
            mGameView.getPlayItem2().pausePlay();
        } else {
            mGameView.getPlayItem2().resumePlay();
            mGameView.getPlayItem1().pausePlay();
        }
    }

    @Override
    public void onCallStateChanged(int state) {
        // Room audio is muted while ringing or in a call and unmuted when idle; other states
        // change nothing.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                mGameView.getAudioItem().setMute(false);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                mGameView.getAudioItem().setMute(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                mGameView.getAudioItem().setMute(true);
                break;
        }
    }

    @Override
    public void sendChatMessage(String content) {
        // The text is filtered before sending; sender id and nickname come from the local user.
        String filtString = WordFilter.get().filtString(content);
        TextMsg msg = TextMsg.newChatText(mUserHelper.getId(), mUserHelper.getNickname(), filtString, "", "");
        sendTextMessage(msg, true);
    }

    @Override
    public boolean onBackPress() {
        // Copied to a final local so the dialog stops the recording of the game that was running
        // when back was pressed, even if mGamePlayer changes meanwhile.
        final GamePlayer player = mGamePlayer;
        if (mIamGaming && player != null && mMyId.equals(player.id)) {
            mActivityView.showLeaveDialog(R.string.leave_but_gaming, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // GRAB is sent before recording stops and the activity finishes.
                    sendControlCmd(Cmd.GRAB, false);
                    ScreenRecordManager.getInstance().stopRecord(mRoomId, player.gameId);
                    dialog.dismiss();
                    mActivityView.getActivity().finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Returning true tells the caller the back press was handled; false lets the default
            // back action proceed.
            return true;
        }
        return false;
    }

    @Override
    public void playSoundPool(int resId) {
        // The sound setting is checked on every call, so toggling it takes effect at once.
        if (mUserHelper.isSoundEnable()) {
            mSoundPoolPlayer.play(mActivityView.getActivity(), resId);
        }
    }

    private void updateStartButton() {
        // Called only from loadRoomInfo, so the button reflects the latest snapshot.
        mGameView.setStartGameButton(canPlay(), isBooked(), getWaitingNum());
    }

    private void updatePlayInfo() {
        mGameView.setPlayerInfo(mGamePlayer);
    }

    private void updateGamePanelStatus() {
        final GamePlayer player = mGamePlayer;
        // The controls show only when this client started the game and is still the current
        // player.
        if (mIamGaming && player != null && mMyId.equals(player.id)) {
            mGameView.switchGameStatus(true);
        } else {
            mGameView.switchGameStatus(false);
        }
    }

    @Override
    public void setGroupActionCallback(GameContract.GroupActionCallback callback) {
        mMessageBusiness.setGroupActionCallback(callback);
    }

    @Override
    public void joinGroup() {
        mMessageBusiness.joinGroup();
    }

    @Override
    public void quitGroup() {
        mMessageBusiness.quitGroup();
    }

    @Override
    public void sendTextMessage(TextMsg msg, boolean toSetViewStatus) {
        mMessageBusiness.sendTextMessage(msg, toSetViewStatus);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReceiveTextMessage(TextMsg textMsg) {
        // Cases by type: 2 sets a new player from the message, 3 and 4 refresh the audience, 1
        // appends chat, 5 refetches, 10 ends the game, 11 refetches and may prompt a start. Other
        // types are ignored.
        LogPlus.e("收到文本消息=" + textMsg);
        switch (textMsg.type) {
            case 2: {
                mGamePlayer = GamePlayer.from(textMsg);
                updatePlayInfo();
                updateGamePanelStatus();
                fetchRoomInfo(2, 200L, 500);
                break;
            }
            case 3: {
                fetchAudience();
                break;
            }
            case 4:
                fetchAudience();
                break;
            case 1: {
                ChatMessage message = new ChatMessage();
                message.setName(textMsg.name);
                // Marks the message as mine when its user_id equals mine, so the view can render
                // it differently.
                message.setMe(mMyId.equals(textMsg.user_id));
                message.setMessage(textMsg.message);
                mGameView.appendMessage(message);
                break;
            }
            case 5:
                fetchRoomInfo(2, 100, 500);
                break;
            case 10: {
                // Cleared before stopGame so its panel update hides the controls.
                mIamGaming = false;
                stopGame(textMsg);
                fetchRoomInfo(2, 200L, 500);
                break;
            }
            case 11:
                fetchRoomInfo(2, 0L, 500);
                // Only the addressed user in this room gets the 5-second dialog; its start path
                // calls tryStartPlay and cancel does nothing.
                if (mMyId.equals(textMsg.user_id) && mRoomId.equals(textMsg.booth_id)) {
                    mActivityView.showCountDownDialog(5, new CountDownDialog.CountDownListener() {
                        @Override
                        public void onCancel(CountDownDialog dialog) {
                        }

                        @Override
                        public void onStart(CountDownDialog dialog) {
                            tryStartPlay();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The countdown and retry timers are tied to the view lifecycle instead of being stopped
        // here.
        mNetPing.stopPing();
        mMessageBusiness.onDestroy();
        mSoundPoolPlayer.release();
    }


    private void stopGame(TextMsg msg) {
        // Stopped here in addition to the countdown's own doFinally.
        mSoundPoolPlayer.stop(R.raw.sound_count_down);
        // 游戏结束，刷新最近抓中列表
        mRecentCatchView.updateList(5000);

        mGamePlayer = null;
        updatePlayInfo();
        dismissCountDown();
        updateGamePanelStatus();
        // Recording stops after a 2000 ms delay, using the message's booth and control ids.
        ScreenRecordManager.getInstance().delayStopRecord(2000, msg.booth_id, msg.control_user_id);
        if (mMyId.equals(msg.user_id)) {
            fetchMyInfo();
            // Only the string "0" counts as failure; any other value, including null, shows the
            // success dialog.
            if ("0".equals(msg.success)) {
                playSoundPool(R.raw.sound_failure);
                showFailureDialog();
            } else {
                playSoundPool(R.raw.sound_success);
                showSuccessDialog(msg.control_user_id);
            }
        }
        // Audio push stops on every end message, whoever was playing.
        mGameView.getAudioItem().tryStopPush();
    }

    private void showFailureDialog() {
        // Play again restarts through tryStartPlay, going through capture request and server start
        // as before; cancel does nothing.
        mActivityView.showFailedDialog(4, new CatchFailureDialog.FailureDialogListener() {
            @Override
            public void onClickPlayAgain(CatchFailureDialog dialog) {
                tryStartPlay();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    private void showSuccessDialog(String game_control_id) {
        // Prize name, icon and coin value come from the current mRoomInfo, which may have been
        // refreshed since the game started.
        mActivityView.showSuccessDialog(game_control_id, mRoomInfo.giftname, mRoomInfo.gifticon, mRoomInfo.needcoin,
                new CatchSuccessDialog.SuccessDialogListener() {
                    @Override
                    public void replay() {
                        tryStartPlay();
                    }

                    @Override
                    public void share() {
                        RoomInfoBean.Info.Shar shar = mRoomInfo.shar;
                        // Without share data from the room, the share action does nothing.
                        if (shar != null) {
                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(shar.title);
                            shareBean.setContent(shar.desc);
                            // Both content and sm get the same description; the image is the app
                            // launcher icon.
                            shareBean.setSm(shar.desc);
                            shareBean.setImage(R.mipmap.ic_launcher);
                            shareBean.setUrl(shar.url);
                            shareBean.setImgurl(shar.images);
                            mActivityView.showShareDialog(shareBean);
                        }
                    }
                });
    }
}
