/*
 * Shows a game room screen with two live video views, an audio view, a chat list, audience avatars
 * and direction and grab buttons. It turns button taps and chat input into GameContract.Presenter
 * calls, and its GameView setters update the bound views. The presenter must be injected through
 * setGamePresenter before onViewCreated, because initViews reads it right away. Views are bound in
 * onCreateView and set up in onViewCreated. The two TXPlayItem players and the TXAudioItem are
 * built in initViews and then handed to the presenter, and the lifecycle methods pause, resume and
 * release them.
 */
package cn.obmelix.cranemachine.view.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.AudienceListBean;
import cn.obmelix.cranemachine.modl.intfc.MessageItem;
import cn.obmelix.cranemachine.txlive.TXAudioItem;
import cn.obmelix.cranemachine.txlive.TXPlayItem;
import cn.obmelix.cranemachine.utils.helper.ImeTagHelper;
import cn.obmelix.cranemachine.view.adapter.MessageAdapter;
import cn.obmelix.cranemachine.view.game.GameContract;
import cn.obmelix.cranemachine.view.game.activity.UserInformationActivity;
import cn.obmelix.cranemachine.view.game.activity.UserListActivity;
import cn.obmelix.cranemachine.view.game.model.Cmd;
import cn.obmelix.cranemachine.view.game.model.GamePlayer;
import cn.obmelix.cranemachine.view.game.widget.AudienceLayout;
import cn.obmelix.cranemachine.view.game.widget.longclick.LongClickImageView;
import cn.obmelix.cranemachine.view.myview.InputMethodDialog;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.NoScrollLinearLayoutManager;
import cn.jalrilor.liteavsdk.widget.LiveVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The GameView setters touch views that ButterKnife binds, so they only work between onViewCreated
 * and onDestroyView.
 */
public class GameFragment extends BaseFragment implements GameContract.GameView {

    @BindView(R.id.audio_view)
    TXCloudVideoView mAudioView;
    @BindView(R.id.rv_message)
    RecyclerView     mRvMessage;
    @BindView(R.id.btn_message)
    ImageView        mBtnMessage;
    @BindView(R.id.btn_start_game)
    LinearLayout     mBtnStartGame;
    @BindView(R.id.tv_start_game)
    TextView         mTvStartGame;
    @BindView(R.id.tv_waiting_num)
    TextView         mTvWaitingNum;
    @BindView(R.id.btn_switch_camera)
    ImageButton      mBtnSwitchCamera;
    @BindView(R.id.audience_layout)
    AudienceLayout   mAudienceLayout;
    @BindView(R.id.iv_avatar)
    ImageView        mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView         mTvNickname;
    @BindView(R.id.layout_player_info)
    FrameLayout      mLayoutPlayerInfo;
    @BindView(R.id.layout_playing)
    FrameLayout      mLayoutPlaying;
    @BindView(R.id.layout_waiting)
    FrameLayout      mLayoutWaiting;
    @BindView(R.id.iv_sound)
    ImageView        mIvSound;
    @BindView(R.id.iv_signal)
    ImageView        mIvSignal;
    @BindView(R.id.tv_balance)
    TextView         mTvBalance;
    @BindView(R.id.layout_bad_signal)
    LinearLayout     mLayoutBadSignal;
    @BindView(R.id.tv_game_status)
    TextView         mTvGameStatus;
    @BindView(R.id.tv_count_down)
    TextView         mTvCountDown;
    @BindView(R.id.layout_count_down)
    LinearLayout     mLayoutCountDown;
    @BindView(R.id.btn_right)
    LongClickImageView mBtnRight;
    @BindView(R.id.btn_down)
    LongClickImageView mBtnDown;
    @BindView(R.id.btn_up)
    LongClickImageView mBtnUp;
    @BindView(R.id.btn_left)
    LongClickImageView mBtnLeft;
    @BindView(R.id.tv_notice)
    TextView         mTvNotice;
    @BindView(R.id.btn_recharge)
    ImageView        mBtnRecharge;
    @BindView(R.id.tv_price)
    TextView         mTvPrice;
    @BindView(R.id.video_view1)
    LiveVideoView    mVideoView1;
    @BindView(R.id.video_view2)
    LiveVideoView    mVideoView2;
    @BindView(R.id.btn_rotate)
    ImageView        mBtnRotate;
    @BindView(R.id.btn_go)
    ImageView        mBtnGo;

    /**
     * Holds the ButterKnife binding made in onCreateView, and onDestroyView releases it.
     */
    Unbinder unbinder;

    /**
     * Injected from outside through setGamePresenter, and must be non-null before the view is
     * created.
     */
    protected GameContract.Presenter              mGamePresenter;
    /**
     * Supplies the avatars to mAudienceLayout, and avatar clicks read items back by position.
     */
    protected AudienceLayout.AudienceAdapter<AudienceListBean.DataBean>   mAudienceAdapter;
    private InputMethodDialog                mImeDialog;
    private MessageAdapter<MessageItem>      mMessageAdapter;
    /**
     * Plays into mVideoView1 with index 1, which matches the camera index that setCameraVisible
     * shows as view 1.
     */
    private TXPlayItem                       mPlayItem1;
    private TXPlayItem                       mPlayItem2;
    private TXAudioItem                      mAudioItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen here, before onViewCreated, because initViews reads the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first because it creates mAudioItem and the players, and onResume needs
        // them.
        initViews();
        initAudienceLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the room, audience and own info are asked for again each time
        // the fragment comes back to the front.
        mGamePresenter.loadRoomInfo();
        mGamePresenter.fetchAudience();
        mGamePresenter.fetchMyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The players are first created in initViews, so this relies on the view having been
        // created before the first resume.
        mPlayItem1.resumePlay();
        mPlayItem2.resumePlay();
        mAudioItem.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayItem1.pausePlay();
        mPlayItem2.pausePlay();
        mAudioItem.onPause();
    }

    @Override
    public void onDestroyView() {
        LogPlus.e("销毁View");
        super.onDestroyView();
        // After unbind, the bound view fields can't be used, so any setter call that comes later
        // would hit a released view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        LogPlus.e("销毁Fragment");
        // The players and audio item outlive the view; a recreated view releases and replaces
        // them. They are released here, after unbind has already run in onDestroyView.
        mPlayItem1.destroyPlay();
        mPlayItem2.destroyPlay();
        mAudioItem.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_video;
    }

    /**
     * Sets up the chat list and input dialog, then (re)creates the live items for the current
     * views, then shows initial UI state taken from the presenter.
     */
    private void initViews() {
        initMessageList();
        mImeDialog = new InputMethodDialog(getActivity());
        mImeDialog.setTags(ImeTagHelper.get().getTags());
        // Only onTextSend does anything: the typed text goes to the presenter, and dismiss and
        // sound-switch events are ignored.
        mImeDialog.setOnTextSendListener(new InputMethodDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                mGamePresenter.sendChatMessage(msg);
            }

            @Override
            public void onDismis(String content) {

            }

            @Override
            public void onSoundSwitch(boolean isSound) {

            }
        });
        // When the view is recreated while the fragment lives on, the old players and audio item
        // still point at the previous views. They are released before new ones are built, so no
        // stale player keeps running.
        if (mPlayItem1 != null) {
            mPlayItem1.destroyPlay();
            mPlayItem2.destroyPlay();
            mAudioItem.onDestroy();
        }
        mPlayItem1 = new TXPlayItem(mVideoView1.getVideoView(), 1);
        mPlayItem2 = new TXPlayItem(mVideoView2.getVideoView(), 2);
        mAudioItem = new TXAudioItem(mAudioView);
        // The presenter gets the same instances that the getters below return, so both sides
        // always use the current set.
        mGamePresenter.configLiveItems(mPlayItem1, mPlayItem2, mAudioItem);

        // Starts from a good signal, zero balance and a hidden countdown until the presenter
        // reports real values.
        setNetSignalLevel(3);
        setBalance(0);
        setCountDownText(false, 0);
        setCameraVisible(mGamePresenter.currentCameraIndex());
        setStartGameButton(mGamePresenter.canPlay(), mGamePresenter.isBooked(), mGamePresenter.getWaitingNum());
    }

    /**
     * 初始化消息滚动列表
     */
    private void initMessageList() {
        NoScrollLinearLayoutManager linearLayoutManager
                = new NoScrollLinearLayoutManager(getActivity());
        // The layout manager is told not to scroll, so the list only shows what the adapter adds.
        linearLayoutManager.setNoScroll(true);
        mMessageAdapter = new MessageAdapter<>(mRvMessage, getActivity());
        mRvMessage.setLayoutManager(linearLayoutManager);
        mRvMessage.setAdapter(mMessageAdapter);
    }

    /**
     * 初始化观众头像布局
     */
    private void initAudienceLayout() {
        mAudienceAdapter = new AudienceLayout.AudienceAdapter<>();
        mAudienceLayout.setAudienceAdapter(mAudienceAdapter);
        mAudienceLayout.setOnClickAudienceListener(new AudienceLayout.OnClickAudienceListener() {
            @Override
            public void onClickAudience(AudienceLayout audienceLayout, int position) {
                // The position comes from the layout's click, and the matching item's user_id
                // opens that user's profile.
                AudienceListBean.DataBean item = mAudienceAdapter.getItem(position);
                startActivity(UserInformationActivity.newIntent(getActivity(), item.user_id));
            }

            @Override
            public void onClickMoreAudience(AudienceLayout audienceLayout) {
                // The overflow entry opens the full user list for the presenter's current room.
                startActivity(UserListActivity.newIntent(getActivity(), mGamePresenter.getRoomId()));
            }
        });
    }

    /**
     * Each listed id arrives here, and an id with no case below falls through to default and does
     * nothing.
     */
    @OnClick({R.id.btn_go, R.id.btn_switch_camera, R.id.btn_start_game, R.id.btn_message,
            R.id.btn_right, R.id.btn_down, R.id.btn_up, R.id.btn_left, R.id.btn_rotate, 2131755239})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_switch_camera:
                mGamePresenter.toSwitchCamera();
                break;

            case R.id.btn_start_game:
                mGamePresenter.onClickStartPlay();
                break;

            case R.id.btn_message:
                mImeDialog.show();
                break;

            // All movement, rotate and grab buttons share one path that maps the view id to a Cmd.
            case R.id.btn_go:
            case R.id.btn_left:
            case R.id.btn_up:
            case R.id.btn_down:
            case R.id.btn_right:
            case R.id.btn_rotate:
                clickControlButton(view);
                break;

            default:
                break;
        }
    }

    /**
     * Maps a control button's id to its Cmd and always sends it with the flag true, so one tap is
     * one command.
     */
    private void clickControlButton(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                mGamePresenter.sendControlCmd(Cmd.GRAB, true);
                break;

            case R.id.btn_left:
                mGamePresenter.sendControlCmd(Cmd.LEFT, true);
                break;

            case R.id.btn_up:
                mGamePresenter.sendControlCmd(Cmd.UP, true);
                break;

            case R.id.btn_down:
                mGamePresenter.sendControlCmd(Cmd.DOWN, true);
                break;

            case R.id.btn_right:
                mGamePresenter.sendControlCmd(Cmd.RIGHT, true);
                break;

            case R.id.btn_rotate:
                mGamePresenter.sendControlCmd(Cmd.ROTATE, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void setGamePresenter(GameContract.Presenter gamePresenter) {
        mGamePresenter = gamePresenter;
    }

    @Override
    public InputMethodDialog getImeDialog() {
        return mImeDialog;
    }

    @Override
    public void setAudience(AudienceListBean audienceList) {
        // Passes the list items together with the reported total to the adapter, which lays out
        // the avatars.
        mAudienceAdapter.setNewData(audienceList.data, audienceList.total);
    }

    @Override
    public void setPlayerInfo(GamePlayer gamePlayer) {
        // A null player hides the player info panel, and a non-null one shows its name and loads
        // its avatar as a circle.
        if (gamePlayer != null) {
            mTvNickname.setText(gamePlayer.name);
            GlideUtil.loadCircleImg(getActivity(), gamePlayer.avatar, mIvAvatar);
            mLayoutPlayerInfo.setVisibility(View.VISIBLE);
        } else {
            mLayoutPlayerInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStartGameButton(boolean showStartGame, boolean isBooked, int waitingNum) {
        // When the user can play, only the start label shows. Otherwise the label depends on
        // isBooked, and the queue count is shown, for example waitingNum 3 is formatted into
        // front_x_man.
        if (showStartGame) {
            mTvStartGame.setText(R.string.start_fuck_baby);
            mTvWaitingNum.setVisibility(View.GONE);
        } else {
            if (isBooked) {
                mTvStartGame.setText(R.string.quxiao_yuyue_zhuawawa);
            } else {
                mTvStartGame.setText(R.string.yuyue_zhuawawa);
            }
            mTvWaitingNum.setText(getString(R.string.front_x_man, waitingNum));
            mTvWaitingNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void switchGameStatus(boolean gaming) {
        // The waiting and playing layouts are always set opposite each other, so exactly one of
        // them is visible.
        mLayoutWaiting.setVisibility(gaming ? View.GONE : View.VISIBLE);
        mLayoutPlaying.setVisibility(gaming ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpendCoin(int needCoin) {
        mTvPrice.setText(getString(R.string.x_coin_per, needCoin));
    }

    @Override
    public void setBalance(long balance) {
        String text;
        // Values up to 9999 are formatted through x_coin, and anything larger shows the fixed text
        // 9999+. For example, 12000 shows 9999+ and 9999 is still formatted.
        if (balance <= 9999) {
            text = getString(R.string.x_coin, balance);
        } else {
            text = "9999+";
        }
        mTvBalance.setText(text);
    }

    @Override
    public void setCameraVisible(int cameraIndex) {
        // Only index 1 shows the first view, and every other value, including 0 and 2, shows the
        // second.
        mVideoView1.setVisibility(cameraIndex == 1 ? View.VISIBLE : View.GONE);
        mVideoView2.setVisibility(cameraIndex == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCountDownText(boolean visible, int second) {
        // The countdown and the signal icon are shown or hidden together. While hidden, the old
        // seconds text is left unchanged.
        mLayoutCountDown.setVisibility(visible ? View.VISIBLE : View.GONE);
        mIvSignal.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mTvCountDown.setText(String.valueOf(second));
        }
    }

    @Override
    public void appendMessage(MessageItem messageItem) {
        mMessageAdapter.addData(messageItem);
    }

    @Override
    public void setNetSignal(float ping) {
        // A ping above 100 counts as bad, and so does zero or a negative ping. For example, 120
        // gives level 1, 75 gives level 2 and 30 gives level 3.
        if (ping > 100 || ping <= 0) {
            setNetSignalLevel(1);
        } else if (ping > 50) {
            setNetSignalLevel(2);
        } else {
            setNetSignalLevel(3);
        }
    }

    @Override
    public void showSoundIcon(boolean show) {
        mIvSound.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置当前信号等级（1-差，2-一般，3-好）
     * @param signalLevel 1，2，3 对应差，一般，好
     */
    public void setNetSignalLevel(int signalLevel) {
        // Level 1 also shows the bad-signal banner and levels 2 and 3 hide it, while any other
        // value changes nothing.
        switch (signalLevel) {
            case 1:
                mIvSignal.setImageResource(R.mipmap.ic_signal_bad);
                mLayoutBadSignal.setVisibility(View.VISIBLE);
                break;

            case 2:
                mIvSignal.setImageResource(R.mipmap.ic_signal_soso);
                mLayoutBadSignal.setVisibility(View.GONE);
                break;

            case 3:
                mIvSignal.setImageResource(R.mipmap.ic_signal_good);
                mLayoutBadSignal.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public TXAudioItem getAudioItem() {
        // Returns the instance made by the most recent initViews, so it changes whenever the view
        // is recreated.
        return mAudioItem;
    }

    @Override
    public TXPlayItem getPlayItem1() {
        return mPlayItem1;
    }

    @Override
    public TXPlayItem getPlayItem2() {
        return mPlayItem2;
    }
}
