/*
 * Runs one claw-machine room screen. onCreate reads the room info and start flag from the intent
 * built by newIntent, creates a GamePresenter, and binds the game, detail and recent-catch
 * fragments to it. It then joins the room group and, when asked to, tries to start play one second
 * later. As the activity side of GameContract, it shows the presenter's countdown, result,
 * throw-tip and leave dialogs, and asks the user for screen-capture permission. It passes
 * call-state changes and back presses to the presenter. onDestroy stops the phone listener,
 * destroys the presenter and dismisses any open dialog.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseShareActivity;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.record.callback.RequestRecordCallback;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.view.game.GameContract;
import cn.obmelix.cranemachine.view.game.GamePresenter;
import cn.obmelix.cranemachine.view.game.fragment.GameFragment;
import cn.obmelix.cranemachine.view.game.fragment.RecentCatchFragment;
import cn.obmelix.cranemachine.view.game.fragment.WawaDetailFragment;
import cn.obmelix.cranemachine.view.game.widget.CatchFailureDialog;
import cn.obmelix.cranemachine.view.game.widget.CatchSuccessDialog;
import cn.obmelix.cranemachine.view.game.widget.ThrowTipDialog;
import cn.obmelix.cranemachine.view.myview.CountDownDialog;

import java.lang.ref.WeakReference;

/**
 * 抓娃娃游戏房间：持有游戏Presenter，承载游戏画面、娃娃详情和最近抓中三个fragment，
 * 以及结果、倒计时、离开对话框，并把通话状态交给Presenter
 */
public class GameActivity extends BaseShareActivity implements GameContract.ActivityView {

    /**
     * Request code of the screen-capture intent; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_RECORD = 0xe9;
    /**
     * Extra keys that newIntent writes and onCreate reads back.
     */
    private static final String ROOM_INFO = "room_info";
    private static final String START_GAME = "start_game";

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * onCreate reads room_name and id from this, so the intent has to carry it.
     */
    private RoomInfoBean.Info mInfo;
    private boolean mStartGame;
    private GamePresenter mGamePresenter;
    private CountDownDialog mCountDownDialog;
    private CatchSuccessDialog mCatchSuccessDialog;
    private CatchFailureDialog mCatchFailureDialog;
    private ThrowTipDialog mThrowTipDialog;
    private AlertDialog mLeaveDialog;
    private RequestRecordCallback mRecordCallback;
    private TelephonyManager mTelephonyManager;
    private TXPhoneStateListener mPhoneListener;

    /**
     * The info goes in as a Serializable extra and is read back with getSerializableExtra;
     * startGame defaults to false when missing.
     */
    public static Intent newIntent(Context context, RoomInfoBean.Info info, boolean startGame) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(ROOM_INFO, info);
        intent.putExtra(START_GAME, startGame);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_game;
    }

    @Override
    protected void beforeSetContentView() {
        // Keeps the screen on for the whole room session, set before the content view is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.beforeSetContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = (RoomInfoBean.Info) getIntent().getSerializableExtra(ROOM_INFO);
        mStartGame = getIntent().getBooleanExtra(START_GAME, false);
        // The presenter has to exist before initFragments binds the fragments to it and before the
        // phone listener takes a reference to it.
        mGamePresenter = new GamePresenter(mInfo, this);
        mTvTitle.setText(mInfo.room_name);
        // Runs before the presenter joins the room group.
        TXLoginMgr.getInstance().checkAutoLogin();
        initFragments(savedInstanceState);
        mCountDownDialog = new CountDownDialog(this);
        mCatchSuccessDialog = new CatchSuccessDialog(this);
        mCatchFailureDialog = new CatchFailureDialog(this);
        mThrowTipDialog = new ThrowTipDialog(this);
        mPhoneListener = new TXPhoneStateListener(mGamePresenter);
        mTelephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Listening starts here and ends in onDestroy with LISTEN_NONE.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        mGamePresenter.joinGroup();
        if (mStartGame) {
            // The start is posted 1000 ms later instead of running inline, after joinGroup has
            // already been issued.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGamePresenter.tryStartPlay();
                }
            }, 1000);
        }
    }

    /**
     * A static class holding only a weak reference, so the listener kept by TelephonyManager does
     * not keep the presenter alive. Once the presenter is collected, call-state changes are
     * ignored.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<GamePresenter> mPresenter;

        TXPhoneStateListener(GamePresenter presenter) {
            mPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            GamePresenter presenter = mPresenter.get();
            if (null != presenter) {
                presenter.onCallStateChanged(state);
            }
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        GameFragment gameFragment = null;
        WawaDetailFragment wawaDetailFragment = null;
        RecentCatchFragment recentCatchFragment = null;
        // After the activity is recreated, the FragmentManager has already restored the fragments,
        // so they are looked up by container instead of being added a second time.
        if (savedInstanceState != null) {
            gameFragment = (GameFragment) fragmentManager.findFragmentById(R.id.container_game);
            wawaDetailFragment = (WawaDetailFragment) fragmentManager.findFragmentById(R.id.container_wawa_detail);
            recentCatchFragment = (RecentCatchFragment) fragmentManager.findFragmentById(R.id.container_recent_catch);
        }
        // Only gameFragment is checked, because the three fragments are always added together in
        // one transaction.
        if (gameFragment == null) {
            gameFragment = new GameFragment();
            wawaDetailFragment = WawaDetailFragment.newInstance();
            // The recent-catch list is limited to this room's id.
            recentCatchFragment = RecentCatchFragment.newInstance(mInfo.id);
            fragmentManager.beginTransaction()
                    .add(R.id.container_game, gameFragment)
                    .add(R.id.container_wawa_detail, wawaDetailFragment)
                    .add(R.id.container_recent_catch, recentCatchFragment)
                    .commit();
        }
        // 恢复的fragment同样要绑定到新的Presenter
        mGamePresenter.setGameView(gameFragment);
        mGamePresenter.setWawaDetailView(wawaDetailFragment);
        mGamePresenter.setRecentCatchView(recentCatchFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Call-state callbacks are stopped before the presenter is destroyed, so none reach it
        // afterwards.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mGamePresenter.onDestroy();
        dismissDialog(mCountDownDialog);
        dismissDialog(mCatchSuccessDialog);
        dismissDialog(mCatchFailureDialog);
        dismissDialog(mThrowTipDialog);
        dismissDialog(mLeaveDialog);
    }

    private void dismissDialog(Dialog dialog) {
        // The null check also covers mLeaveDialog, which exists only after showLeaveDialog has
        // been called.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the presenter returns true, the activity stays open; only false lets the normal
        // back handling close it.
        if (!mGamePresenter.onBackPress()) {
            super.onBackPressed();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // true tells the callback that capture is supported. The projection is null when the user
        // declines or no data comes back.
        if (requestCode == REQUEST_RECORD && mRecordCallback != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mRecordCallback.afterRequestRecord(true, resultCode == RESULT_OK && data != null ? manager.getMediaProjection(resultCode, data) : null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void requestRecord(RequestRecordCallback recordCallback) {
        // Screen capture needs Lollipop, so on older versions the callback gets false and a null
        // projection at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            recordCallback.afterRequestRecord(false, null);
            return;
        }
        // Kept until onActivityResult delivers the user's answer.
        mRecordCallback = recordCallback;
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_RECORD);
    }

    @Override
    public void showCountDownDialog(int count, CountDownDialog.CountDownListener listener) {
        mCountDownDialog.showCountDown(count, listener);
    }

    @Override
    public void showSuccessDialog(String wawaId, String wawaName, String wawaImg, int wawaCoin,
                                  CatchSuccessDialog.SuccessDialogListener listener) {
        mCatchSuccessDialog.showResult(wawaId, wawaName, wawaImg, wawaCoin, listener);
    }

    @Override
    public void showFailedDialog(int second, CatchFailureDialog.FailureDialogListener listener) {
        mCatchFailureDialog.showFailure(second, listener);
    }

    @Override
    public void showThrowDialog(int need, ThrowTipDialog.ThrowTipDialogListener listener) {
        mThrowTipDialog.showTip(need, listener);
    }

    @Override
    public void showLeaveDialog(String message, @Nullable DialogInterface.OnClickListener positive,
                                @Nullable DialogInterface.OnClickListener negative) {
        // Only one leave dialog exists at a time; an earlier one is dismissed before the new one
        // takes its place.
        if (mLeaveDialog != null) {
            mLeaveDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(R.string.confirm, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(R.string.cancel, negative);
        }
        // The dialog can be cancelled only when it has no buttons. For example, with only a
        // positive listener it cannot be cancelled, so the user has to press confirm.
        builder.setCancelable(positive == null && negative == null);
        mLeaveDialog = builder.create();
        mLeaveDialog.show();
    }

    @Override
    public void showLeaveDialog(@StringRes int message, @Nullable DialogInterface.OnClickListener positive,
                                @Nullable DialogInterface.OnClickListener negative) {
        // Resolves the string resource and reuses the String version.
        showLeaveDialog(getString(message), positive, negative);
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter the activity through the contract.
        return this;
    }
}
