/*
 * Runs one room screen in which the user watches three video streams, queues for control, takes
 * and releases control, and chats through a messaging group. Room state arrives from the server as
 * room info; loadRoomInfo turns it into the flags mIamGaming, mIsBooked and mCanStart plus
 * mGamePlayer, and then pushes them to the game view. Server requests start or end control, edit
 * the queue and send commands, and the countdown timer ends control when it reaches its last
 * second. Incoming group text messages are dispatched by type, and most of them trigger a new
 * fetch of room info. setGameView must be called before any method that touches mGameView.
 */
package cn.obmelix.cranemachine.view.broad;

import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.bean.StartGameBean;
import cn.obmelix.cranemachine.record.ScreenRecordManager;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txlive.TXAudioItem;
import cn.obmelix.cranemachine.txlive.TXPlayItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.utils.helper.WordFilter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.game.model.ChatMessage;
import cn.obmelix.cranemachine.view.game.model.Cmd;
import cn.obmelix.cranemachine.view.game.model.GamePlayer;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.obmelix.cranemachine.view.myview.CountDownDialogf;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.ResUtil;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BroadPresenter implements BroadContract.Presenter {
    //房间Id
    private String mRoomId;
    //我的id
    private String mMyId;
    //我的名称
    private String mMyname;
    //房间信息
    private RoomInfoBean.Info mRoomInfo;
    //用户信息
    private UserHelper mUserHelper;
    //操控视图
    private BroadContract.GameView mGameView;
    //房间视图
    private BroadContract.ActivityView mActivityView;
    //数据层
    private BroadContract.BroadBusiness mMessageBusiness;
    //播放器
    private GamePlayer mGamePlayer;
    //我是否在操控中
    private boolean mIamGaming;
    //预约状态
    private boolean mIsBooked;
    //是否可以开始游戏
    private boolean mCanStart;
    //当前摄像头
    private int mCurrentCamera;
    /**
     * The one live countdown subscription. startCountDown disposes any running one before it
     * creates another, so only one timer ticks at a time. dismissCountDown stops it and hides the
     * text.
     */
    private Disposable mCountDownDisposable;
    /**
     * Copied from room info in loadRoomInfo and used by startPlaying to push audio. It is null
     * until loadRoomInfo has run.
     */
    private String mAudioPushUrl;

    /**
     * Takes a snapshot of the user id and nickname from the UserHelper singleton and creates the
     * messaging layer with this presenter as its receiver. mGameView is still null here, so the
     * view must be attached through setGameView before room info is loaded.
     */
    public BroadPresenter(RoomInfoBean.Info roomInfo, BroadContract.ActivityView activityView) {
        mActivityView = activityView;
        mUserHelper = UserHelper.get();
        mRoomInfo = roomInfo;
        mRoomId = roomInfo.id;
        mMyId = mUserHelper.getId();
        mMyname = mUserHelper.getNickname();
        mMessageBusiness = new BroadBusiness(mRoomId, this);
        // Joining and leaving the group each broadcast an enter or leave text with needNotice
        // false. A failed join shows a dialog whose button finishes the activity.
        setGroupActionCallback(new BroadBusiness.BaseGroupActionCallback() {
            @Override
            public void beforeLeaveGroup() {
                TextMsg textMsg = TextMsg.newEnterLeaveRoomText(false, mMyId, mMyname);
                sendTextMessage(textMsg, false);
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
                TextMsg textMsg = TextMsg.newEnterLeaveRoomText(true, mMyId, mMyname);
                sendTextMessage(textMsg, false);
            }
        });
        // Camera 1 is the starting point of the 1→2→3→1 cycle in toSwitchCamera.
        mIamGaming = false;
        mCurrentCamera = 1;
        mIsBooked = false;
        mCanStart = false;
    }

    /**
     * Re-reads the id and nickname from UserHelper and leaves room info and all flags as they are.
     * Every later id comparison, and every message built afterwards, uses the new values.
     */
    public void setUser() {
        mUserHelper = UserHelper.get();
        mMyId = mUserHelper.getId();
        mMyname = mUserHelper.getNickname();
    }

    @Override
    public void setGameView(BroadContract.GameView iTXGame) {
        // Links view and presenter in both directions. The view-facing methods below dereference
        // mGameView without a null check.
        mGameView = iTXGame;
        mGameView.setGamePresenter(this);
    }

    @Override
    public void configLiveItems(TXPlayItem item1, TXPlayItem item2, TXPlayItem item3, TXAudioItem audioItem) {
        // Only the three video items are muted, so their sound never plays. audioItem is left
        // untouched here and is the one muted and unmuted by onCallStateChanged.
        item1.setMute(true);
        item2.setMute(true);
        item3.setMute(true);
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * 根据房间视频url地址将录像显示到屏幕上
     */
    @Override
    public void loadRoomInfo() {
        //设置音频
        mAudioPushUrl = mRoomInfo.audio_push;
        // Runs on every successful fetch, so each refresh re-applies price, sound icon, flags,
        // countdown and streams from the newest room info.
        mGameView.setSpendCoin(mRoomInfo.spendcoin);
        mGameView.showSoundIcon(mUserHelper.isSoundEnable());
        LogPlus.e(System.currentTimeMillis() + ",nowgame=" + (mRoomInfo.now_cotroalid != null) + ",nowuser=" + (mRoomInfo.now_user != null));
        // The current player is rebuilt from the room's controller entry, which may be null when
        // nobody has control.
        mGamePlayer = GamePlayer.from(mRoomInfo, mRoomInfo.now_cotroalid);
        // Only ifwait equal to 1 marks the user as booked; any other value clears the flag.
        if (mRoomInfo.ifwait == 1) {
            mIsBooked = true;
        } else {
            mIsBooked = false;
        }
        // Only when this user is the current controller is the remaining time derived from server
        // timestamps, so a reload does not reset the countdown.
        if (mRoomInfo.now_cotroalid != null && mMyId.equals(mRoomInfo.now_cotroalid.user_id)) {
            //设置开始游戏
            Date curDate = new Date();
            long nowTime = mRoomInfo.now_time;
            long haveGametime = nowTime - mRoomInfo.now_cotroalid.ctime;
            mRoomInfo.now_cotroalid.gametimeye = haveGametime;
            // evenGameTime is the elapsed time minus the allowed time. For example, now_time 1000,
            // ctime 970 and gametime 60 give 30 elapsed and -30 here, so the countdown starts at
            // 30. If elapsed has reached gametime, no countdown starts.
            long evenGameTime = haveGametime - mRoomInfo.now_cotroalid.gametime;
            if (evenGameTime < 0) {
                startCountDown(-(int) evenGameTime);
            }
        }
        //第一次进入条件
        //1 空闲状态时，可以玩
        //2 不能玩,说明正在玩，是自己
        mCanStart = mRoomInfo.my_wait_rownum == 0 || (mRoomInfo.now_cotroalid != null && mMyId.equals(mRoomInfo.now_cotroalid.user_id));
        String status = mRoomInfo.status;
        // Status "0" or "3" shows the image and every other status hides it.
        if (status.equals("0") || status.equals("3")) {
            mGameView.showImg(true);
        } else {
            mGameView.showImg(false);
        }
        // Status "3" only counts as this user's game when the controller is this user. A null
        // status would throw in the check above.
        if (status.equals("3") && mRoomInfo.now_cotroalid != null && mMyId.equals(mRoomInfo.now_cotroalid.user_id)) {
            mIamGaming = true;
        } else {
            mIamGaming = false;
        }

        // Runs after all flags are set, because the start button reads mCanStart, mIsBooked, the
        // queue position and mIamGaming, and the panel reads mIamGaming and mGamePlayer.
        updateStartButton();
        updateGamePanelStatus();

        //更新当前游戏用户
        updatePlayInfo();

        //绑定游戏流
        TXPlayItem item1 = mGameView.getPlayItem1();
        // Each reload calls tryPlay again on all three items with the pull URLs of the latest room
        // info.
        item1.tryPlay(mRoomInfo.video1_pull);
        TXPlayItem item2 = mGameView.getPlayItem2();
        item2.tryPlay(mRoomInfo.video2_pull);
        TXPlayItem item3 = mGameView.getPlayItem3();
        item3.tryPlay(mRoomInfo.video3_pull);
    }

    @Override
    public RoomInfoBean.Info getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * 根据房间Id加载房间信息
     */
    @Override
    public void fetchRoomInfo(final long times, final long delay, final int period) {
        // Each success replaces mRoomInfo and reruns loadRoomInfo. A failure keeps the previous
        // room info and tries again after period ms, times more times.
        CommonProto.get().getBoothDetial(mRoomId, new MyOkHttpClient.HttpCallBack<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean roomInfoBean) {
                LogPlus.e("加载房间信息");
                // The new body replaces mRoomInfo before loadRoomInfo reads it, so every getter
                // afterwards sees the refreshed data.
                mRoomInfo = roomInfoBean.body;
                loadRoomInfo();
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                // Each retry is bound to the view's DESTROY_VIEW event, so a pending retry is
                // dropped once the view is gone. fetchRoomInfo(2, 0, 500) makes at most three
                // requests: the first, one with times 1, and one with times 0, after which
                // failures stop retrying.
                if (times > 0) {
                    Observable.timer(period, TimeUnit.MILLISECONDS)
                            .compose(mGameView.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    fetchRoomInfo(times - 1, delay, period);
                                }
                            });
                }
            }
        });
    }


    /**
     * 获取观众信息
     *
     * @param noticeMsg 不为空时显示的提示消息
     * @param type
     */
    @Override
    public void fetchAudience(final String noticeMsg, int type) {
        // Errors are ignored, so the audience count keeps its last value.
        TIMValueCallBack<List<TIMGroupDetailInfo>> cb1 = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                // Only one group id is requested, so the view ends up with the member count of the
                // last entry returned.
                for (TIMGroupDetailInfo info : timGroupDetailInfos) {
                    int audience = (int) info.getMemberNum();
                    mGameView.setAudience(audience);
                }
            }
        };
        ArrayList<String> groupList = new ArrayList<>();
        // The group id uses the same "booth_" prefix and room id that the chat messages use as
        // their target.
        String groupId = "booth_" + mRoomInfo.id;
        groupList.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupList, cb1);
        // The notice is shown at once, whether or not the group lookup succeeds.
        if (noticeMsg != null && !noticeMsg.equals("")) {
            mGameView.showMessgeText(noticeMsg);
        }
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
    public boolean ismIamGaming() {
        return mIamGaming;
    }

    @Override
    public int getWaitingNum() {
        // -1 stands for "no room info yet". Otherwise this is the queue position that loadRoomInfo
        // also uses to decide mCanStart.
        return mRoomInfo == null ? -1 : mRoomInfo.my_wait_rownum;
    }

    /**
     * 点击开始游戏
     */
    @Override
    public void onClickStartPlay(String switchStatus) {
        //如果允许游戏，则开始游戏
        if (canPlay()) {
            // When the user may not start, the click toggles the queue instead, passing the
            // caller's status string to the server as it is.
            tryStartPlay();
        } else {
            //预约游戏   可能使用旧的预约状态
            switchBook(switchStatus);
        }
    }

    @Override
    public void tryStartPlay() {
        playSoundPool(R.raw.sound_ready_go);
        // requestStartGame toggles: when this user is gaming it asks to end control, otherwise it
        // asks to start.
        requestStartGame(null);
    }

    private void requestStartGame(@Nullable final MediaProjection mediaProjection) {
        //如果正在游戏,确认结束
        if (mIamGaming) {
            // Ending control needs a confirmation first. A successful end request runs
            // stopPlaying, and a failure re-syncs the panel and shows the server's message.
            final CommonDialogDao alertDialog = new CommonDialogDao(mActivityView.getActivity(), "提示", "确认结束操控？");
            alertDialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    mGameView.showWaitingDialog("尝试结束控制", false);
                    BroadProto.get().booth_endcothoral(mRoomId, new MyOkHttpClient.HttpCallBack<BaseBean>() {

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mGameView.dismissWaitingDialog();
                            stopPlaying("");
                        }

                        @Override
                        public void onFailed(int errCode, ErrorMsgException ME) {
                            mGameView.dismissWaitingDialog();
                            updateGamePanelStatus();
                            ToastUtil.show(App.getContext(), ME.getMessage());
                        }
                    });
                    // The dialog closes as soon as the request is sent, not when the reply
                    // arrives. The waiting dialog covers the gap.
                    alertDialog.dismiss();
                }

                @Override
                public void faseCnfirm() {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            //否则，请求开始操控
            mGameView.showWaitingDialog("尝试操控摄像头", false);
            // On success the server's gametime string is parsed into the countdown length in
            // seconds for startPlaying. On failure the panel is re-synced from the current flags
            // and the error is toasted.
            BroadProto.get().room_start_contro(mRoomId, new MyOkHttpClient.HttpCallBack<StartGameBean>() {

                @Override
                public void onSuccess(StartGameBean baseBean) {
                    //在这开始游戏
                    mGameView.dismissWaitingDialog();
                    mGameView.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
                    startPlaying("", Integer.parseInt(baseBean.body.gametime));
                }

                @Override
                public void onFailed(int errCode, ErrorMsgException ME) {
                    mGameView.dismissWaitingDialog();
                    updateGamePanelStatus();
                    ToastUtil.show(App.getContext(), ME.getMessage());
                }
            });
        }
    }

    /**
     * 停止操控
     *
     * @param gameId
     */
    private void stopPlaying(String gameId) {
        // The flag is cleared first, so the button and panel updates below see the user as not
        // gaming.
        mIamGaming = false;
        TextMsg textMsg = TextMsg.newstopPlayerText(mMyId, mMyId, mUserHelper.getNickname(), mUserHelper.getAvatar());
        sendTextMessage(textMsg, true);
        mGameView.setStartGameButton(canPlay(), isBooked(), getWaitingNum(), mIamGaming);
        updateGamePanelStatus();
        // A zero countdown replaces any running timer. Its single tick one second later emits 0,
        // which hides the countdown text.
        startCountDown(0);
        //停止推流
        mGameView.getAudioItem().tryStopPush();
    }

    /**
     * 开始操控
     *
     * @param gameId
     */
    private void startPlaying(String gameId, int gametime) {
        //加载一次房详情,拿到操控人详情
        fetchRoomInfo(1, 500, 500);
        //操控者
        GamePlayer gamerPlayer = new GamePlayer(mMyId, gameId, mUserHelper.getNickname(), mUserHelper.getAvatar());
        mIamGaming = true;
        mGamePlayer = gamerPlayer;
        //发消息
        TextMsg info = TextMsg.newPlayerText(gamerPlayer.id, gamerPlayer.gameId, gamerPlayer.name, gamerPlayer.avatar);
        // Broadcast with needNotice true so other viewers in the room learn who has control.
        sendTextMessage(info, true);
        //更新游戏面板
        updateGamePanelStatus();
        //切换state
        startCountDown(gametime);
        // Pushes to the URL taken from the last loadRoomInfo. It is stopped again in stopPlaying.
        mGameView.getAudioItem().tryPush(mAudioPushUrl);
        LogPlus.e("开始操控，游戏id=" + gameId + ",玩家=" + mGamePlayer);
    }

    /**
     * 隐藏并停止倒计时
     */
    private void dismissCountDown() {
        // Hides the text even when no timer is running. A subscription that has already ended
        // stays in the field, which both methods tolerate because they dispose only live ones.
        mGameView.setCountDownText(false, 0);
        if (mCountDownDisposable != null) {
            if (!mCountDownDisposable.isDisposed()) {
                mCountDownDisposable.dispose();
                mCountDownDisposable = null;
            }
        }
    }

    private void startCountDown(final int second) {
        // Cancels any earlier countdown so two timers never drive the same text.
        if (mCountDownDisposable != null) {
            if (!mCountDownDisposable.isDisposed()) {
                mCountDownDisposable.dispose();
                mCountDownDisposable = null;
            }
        }

        // The start value is shown at once, and the first tick one second later shows the same
        // value again.
        mGameView.setCountDownText(true, second);
        // The first tick comes after one second and the next ones each second, on a new thread.
        // take(second + 1) emits second down to 0 and then completes; second 3 emits 3, 2, 1, 0 at
        // one, two, three and four seconds.
        mCountDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.newThread()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(@NonNull Long aLong) throws Exception {
                return second - aLong.intValue();
            }
        }).take(second + 1).compose(mGameView.<Integer>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer aLong) throws Exception {
                // Ten seconds before the end the countdown sound is played.
                if (aLong == 10) {
                    playSoundPool(R.raw.sound_count_down);
                }
                if (aLong == 0) {
                    mGameView.setCountDownText(false, 0);
                } else {
                    mGameView.setCountDownText(true, aLong);
                }
                // The end-of-control request is sent at 1, one tick before the text hides at 0. On
                // success room info is refreshed with up to two retries, and a failure is ignored.
                if (aLong == 1) {
                    BroadProto.get().booth_endcothoral(mRoomId, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            fetchRoomInfo(2, 0, 500);
                        }

                        @Override
                        public void onFailed(int errCode, ErrorMsgException ME) {
                        }
                    });

                }
            }
        });
    }

    /**
     * 预约、取消,成功后发送消息去更新预约状态
     */
    @Override
    public void switchBook(final String status) {
        // On success the appoint message is broadcast to the room, the server's message is
        // toasted, and the booked flag is derived from it. The flag is set when the message
        // contains the text of a string resource. Room info is then fetched with up to two retries
        // to correct the queue position.
        BroadProto.get().booth_Waitedit(mRoomId, status, new MyOkHttpClient.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                TextMsg textMsg = TextMsg.newAppointGameText(mMyId, mRoomId);
                sendTextMessage(textMsg, true);
                mGameView.showOneToast(baseBean.getMsg());
                mIsBooked = baseBean.getMsg().contains(ResUtil.getString(R.string.umeng_socialize_cancel_btn_str));
                updateStartButton();
                //预约状态，拉取一次房间信息
                fetchRoomInfo(2, 0, 500);
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                mGameView.showOneToast(ME.getMessage());
            }
        });
    }

    /**
     * 方向控制
     *
     * @param cmd
     */
    @Override
    public void sendControlCmd(final Cmd cmd, final boolean showTips) {
        // Movement and rotate commands play the button sound and GRAB plays the grab sound. Any
        // other command, such as the stop commands, plays nothing.
        final Cmd switchCmd = cmd;
        switch (switchCmd) {
            case ROTATE:
            case UP:
            case DOWN:
            case RIGHT:
            case LEFT:
                playSoundPool(R.raw.sound_button);
                break;
            case GRAB:
                playSoundPool(R.raw.sound_grab);
                break;
        }
        // The command is always sent, whatever the sound setting.
        BroadProto.get().booth_cmd_operation(mRoomId, cmd, new MyOkHttpClient.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                LogPlus.e("操作=" + cmd.getCmd() + ",success");
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException ME) {
                //停止类指令失败时不提示
                switch (switchCmd) {
                    // Failures of the three stop commands are dropped silently, and every other
                    // failure is toasted.
                    case ONESTOP:
                    case TWOSTOP:
                    case THREESTOP:
                        break;
                    default:
                        mGameView.showOneToast(ME.getMessage());
                }
            }
        });
    }


    @Override
    public int currentCameraIndex() {
        return mCurrentCamera;
    }

    @Override
    public void toSwitchCamera() {
        // Cycles 1→2→3→1, showing the new camera, resuming its stream and pausing the other two.
        // Any value outside 1 to 3 leaves everything unchanged.
        switch (mCurrentCamera) {
            case 1:
                mCurrentCamera = 2;
                mGameView.setCameraVisible(mCurrentCamera);
                mGameView.getPlayItem2().resumePlay();
                mGameView.getPlayItem1().pausePlay();
                mGameView.getPlayItem3().pausePlay();
                break;
            case 2:
                mCurrentCamera = 3;
                mGameView.setCameraVisible(mCurrentCamera);
                mGameView.getPlayItem3().resumePlay();
                mGameView.getPlayItem1().pausePlay();
                mGameView.getPlayItem2().pausePlay();
                break;
            case 3:
                mCurrentCamera = 1;
                mGameView.setCameraVisible(mCurrentCamera);
                mGameView.getPlayItem1().resumePlay();
                mGameView.getPlayItem2().pausePlay();
                mGameView.getPlayItem3().pausePlay();
                break;
        }

    }


    @Override
    public void onCallStateChanged(int state) {
        // Ringing and an active call both mute the audio item, and returning to idle unmutes it.
        // Other states are ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                mGameView.getAudioItem().setMute(false);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //通话中静音
                mGameView.getAudioItem().setMute(true);
        }
    }

    /**
     * 发送聊天消息
     *
     * @param msg
     */
    @Override
    public void sendChatMessage(String msg) {
        // The text is filtered before sending. Sender "user_" plus id and target "booth_" plus
        // room id are the same forms that onReceiveTextMessage compares when deciding what to
        // show.
        msg = WordFilter.get().filtString(msg);
        TextMsg textMsg = TextMsg.newChatText("user_" + mUserHelper.getId(), mUserHelper.getNickname(), msg, "booth_" + mRoomInfo.id, mUserHelper.getAvatar());
        sendTextMessage(textMsg, true);
    }

    /**
     * 发送语音消息
     *
     * @param audioTime
     * @param fillePath
     */
    @Override
    public void sendAudioMessage(float audioTime, String fillePath) {
        // Uses the same addressing as a chat text with an empty body. The duration and file path
        // travel through sendVoiceMessage.
        TextMsg textMsg = TextMsg.newChatText("user_" + mUserHelper.getId(), mUserHelper.getNickname(), "", "booth_" + mRoomInfo.id, mUserHelper.getAvatar());
        sendVoiceMessage(audioTime, fillePath, textMsg, true);
    }

    /**
     * @return 是否消耗后退事件
     */
    @Override
    public boolean onBackPress() {
        //操控中按下返回键，再次确认
        GamePlayer gamePlayer = mGamePlayer;
        // The back press is consumed only while this user holds control. The confirm button sends
        // GRAB, stops the screen recording for the player's gameId and finishes the activity, and
        // the other button just closes the dialog.
        if (mIamGaming && gamePlayer != null && mMyId.equals(gamePlayer.id)) {
            mActivityView.showLeaveDialog(R.string.leave_but_gaming, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendControlCmd(Cmd.GRAB, false);
                    //关闭屏幕摄录
                    ScreenRecordManager.getInstance().stopRecord(mRoomId, gamePlayer.gameId);
                    dialog.dismiss();
                    mActivityView.getActivity().finish();

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Returning true tells the caller the press was handled, so the activity stays open
            // until the dialog choice.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void playSoundPool(int soundId) {
        boolean soundEnable = mUserHelper.isSoundEnable();
        if (soundEnable) {
        }
    }

    @Override
    public void setCurrentTime(long currentTime) {
        // The Handler is created lazily on the calling thread's Looper, so the first call must
        // come from a thread that has one, normally the main thread.
        this.currentTime = currentTime;
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);
                    mGameView.showChat(false);
                }
            };
        } else {
            // A pending hide is removed before reposting. The chat therefore stays visible until
            // three seconds after the most recent call.
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, 3000);
        mGameView.showChat(true);
    }

    /**
     * All three are created or set only by setCurrentTime.
     */
    private Handler handler;
    private Runnable runnable;
    private long currentTime;
    private long maxTime = 10 * 60;

    private void updateStartButton() {
        // Reads all four inputs fresh, so it must run after the flags and the room info are
        // updated.
        mGameView.setStartGameButton(canPlay(), isBooked(), getWaitingNum(), mIamGaming);
    }

    private void updatePlayInfo() {
        // mGamePlayer is null after stopGame, which the view receives as it is.
        mGameView.setPlayerInfo(mGamePlayer, mRoomInfo.address);
    }

    private void updateGamePanelStatus() {
        GamePlayer gamePlayer = mGamePlayer;
        // The panel switches on only while gaming, and only when the player is this user.
        if (mIamGaming && gamePlayer != null && mMyId.equals(gamePlayer.id)) {
            mGameView.switchGameStatus(true);
        } else {
            mGameView.switchGameStatus(false);
        }
    }

    @Override
    public void setGroupActionCallback(BroadContract.GroupActionCallback groupActionCallback) {
        //监听有关群组的回调
        mMessageBusiness.setGroupActionCallback(groupActionCallback);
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
    public void onReceiveTextMessage(TextMsg msg) {
        LogPlus.e("收到文本消息=" + msg);
        // Dispatches on the numeric type. Most cases end with a fetch of room info, because the
        // message only signals a change and the server's room info holds the state.
        switch (msg.type) {
            case 1:
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setName(msg.name);
                chatMessage.setMe(("user_" + mMyId).equals(msg.user_id));
                chatMessage.setMessage(msg.message);
                chatMessage.setAvatar(msg.avatar);
                // A chat message is shown only when both its user id and booth id are this room's
                // "booth_" id, or when it was sent by this user.
                if (((msg.user_id).equals("booth_" + mRoomInfo.id) && msg.booth_id.equals("booth_" + mRoomInfo.id)) || (msg.user_id).equals("user_" + mMyId)) {
                    mGameView.appendMessage(chatMessage);
                }
                chatMessage.setType(1);
                break;
            case 2:
                // The player comes from the message, but mIamGaming is not changed here, so the
                // panel switches on only if this user was already gaming and the ids match.
                mGamePlayer = GamePlayer.from(msg);
                //开始操控
                updatePlayInfo();
                updateGamePanelStatus();
                fetchRoomInfo(2, 200, 500);
                break;
            case 3:
                //加入房间
                fetchAudience(msg.name + "加入房间", 5);
                break;
            case 4:
                //更新观众人数
                fetchAudience(msg.name + "退出房间", 3);
                break;
            case 5:
                fetchRoomInfo(2, 100, 500);
                break;
            case 6://别人在玩收到赞
                // The like indicator turns on only for a message addressed to this user in this
                // room. Any other like message turns it off.
                if (("user_" + mMyId).equals(msg.user_id) && (msg.booth_id).equals("booth_" + mRoomInfo.id)) {
                    mGameView.showFabulous(true);
                } else {
                    mGameView.showFabulous(false);
                }
                break;
            case 7:
                // Status "1" gives the follow notice, and any other status gives the unfollow
                // notice.
                if (msg.status.equals("1")) {
                    fetchAudience(msg.name + "关注了", 3);
                } else {
                    fetchAudience(msg.name + "取消关注了", 3);
                }
                break;
            case 8:
                // Built like case 1 but also carries type, time and file path. It is shown under
                // the same sender and room rule.
                ChatMessage chatMessage1 = new ChatMessage();
                chatMessage1.setName(msg.name);
                chatMessage1.setMe(("user_" + mMyId).equals(msg.user_id));
                chatMessage1.setMessage(msg.message);
                chatMessage1.setAvatar(msg.avatar);
                chatMessage1.setType(msg.type);
                chatMessage1.setTime(msg.time);
                chatMessage1.setFilePath(msg.filePath);
                if (((msg.user_id).equals("booth_" + mRoomInfo.id) && msg.booth_id.equals("booth_" + mRoomInfo.id)) || (msg.user_id).equals("user_" + mMyId)) {
                    mGameView.appendMessage(chatMessage1);
                }
                break;
            case 10:
                // The flag is cleared before stopGame, so its panel update switches the controls
                // off.
                mIamGaming = false;
                //停止操控
                //重新拉取房间状态
                fetchRoomInfo(2, 200, 500);
                stopGame(msg);
                break;

            case 11://预约信息
                fetchRoomInfo(2, 0, 500);
                String booth_id = "booth_" + mRoomId;
                String from_id = msg.booth_id;
                String receive_id = msg.user_id;
                // Only a message addressed to this user from this room opens the five-second
                // dialog. Its start button calls tryStartPlay and its cancel does nothing.
                if ((("user_" + mMyId).equals(receive_id)) && booth_id.equals(from_id)) {
                    mActivityView.showCountDownDialog(5, new CountDownDialogf.CountDownListener() {
                        @Override
                        public void onCancel(CountDownDialogf dialog) {

                        }

                        @Override
                        public void onStart(CountDownDialogf dialog) {
                            tryStartPlay();
                        }
                    });
                }
                break;
            case 17://上线下线
                // boothOnline is called only for status "1". Both statuses show a notice and
                // refresh room info.
                if (msg.status.equals("1")) {
                    fetchAudience(msg.name + "展台上线啦", 0);
                    mGameView.boothOnline();
                } else {
                    fetchAudience(msg.name + "展台离线啦", 0);
                }
                fetchRoomInfo(2, 100, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendTextMessage(TextMsg textMsg, boolean needNotice) {
        // needNotice is passed through unchanged to the messaging layer.
        mMessageBusiness.sendTextMessage(textMsg, needNotice);
    }

    @Override
    public void sendVoiceMessage(float audioTime, String fillePath, TextMsg textMsg, boolean needNotice) {
        mMessageBusiness.sendVoiceMessage(audioTime, fillePath, textMsg, needNotice);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Only the messaging layer is released here. The countdown and retry timers end through
        // their binding to the view's DESTROY_VIEW event.
        mMessageBusiness.onDestroy();
    }

    private void stopGame(TextMsg msg) {
        // Clearing the player before the updates makes the player info show nobody and keeps the
        // panel off.
        mGamePlayer = null;
        //更新面板和操控人信息
        updatePlayInfo();
        //更新倒计时
        dismissCountDown();
        updateGamePanelStatus();

        // The end-of-control dialog appears only when the stop message names this user. Both of
        // its buttons just close it.
        if (("user_" + mMyId).equals(msg.user_id)) {
            final CommonDialogDao alertDialog = new CommonDialogDao(mActivityView.getActivity(), "提示", "你的操控时间已结束,是否继续预约操控？");
            alertDialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    alertDialog.dismiss();
                }

                @Override
                public void faseCnfirm() {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
