/*
 * Hosts one room screen. It reads the room info, start flag, type and goods id from the launch
 * intent, builds a BroadPresenter around the room info and this view, and places a BroadFragment
 * in the game container with those values as arguments. The presenter also gets the fragment as
 * its game view, and it calls back into this activity to show the countdown, catch result, throw
 * tip and leave dialogs, or to ask for screen-capture permission. A call-state listener forwards
 * phone call changes to the presenter until onDestroy stops it, and back actions let the presenter
 * consume them before the screen closes.
 */
package cn.obmelix.cranemachine.view.broad.activity;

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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseShareActivity;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.bean.ShareBean;
import cn.obmelix.cranemachine.record.callback.RequestRecordCallback;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.broad.BroadContract;
import cn.obmelix.cranemachine.view.broad.BroadPresenter;
import cn.obmelix.cranemachine.view.broad.fragment.BroadFragment;
import cn.obmelix.cranemachine.view.game.fragment.RecentCatchFragment;
import cn.obmelix.cranemachine.view.game.fragment.WawaDetailFragment;
import cn.obmelix.cranemachine.view.game.widget.CatchFailureDialog;
import cn.obmelix.cranemachine.view.game.widget.CatchSuccessDialog;
import cn.obmelix.cranemachine.view.game.widget.ThrowTipDialog;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.obmelix.cranemachine.view.myview.CountDownDialogf;

import java.lang.ref.WeakReference;

public class BroadActivity extends BaseShareActivity implements BroadContract.ActivityView {


    /**
     * Request code that onActivityResult uses to route the screen-capture permission result to the
     * pending record callback.
     */
    public static final  int REQUEST_RECORD = 0xe9;



    /**
     * Extra keys written by newIntent and read back by parseIntent, so both sides must use these
     * same constants.
     */
    private static final String ROOM_ID    = "booth_id";
    private static final String ROOM_INFO  = "room_info";
    private static final String START_GAME = "start_game";

    private String mRoomId;
    private boolean  mStartGame;//是否开始游戏
    private BroadFragment        broadFragment;

    private RoomInfoBean.Info mInfo;//游戏房间信息

    private BroadPresenter mGamePresenter;//游戏Presenter

    private CountDownDialogf   mCountDownDialog;//倒计时dialog
    private CatchSuccessDialog mCatchSuccessDialog;
    private CatchFailureDialog mCatchFailureDialog;
    private ThrowTipDialog     mThrowTipDialog;

    private AlertDialog mLeaveDialog;//退出游戏dialog

    private RecentCatchFragment mRecentCatchFragment;

    private WawaDetailFragment mWawaDetailFragment;

    /**
     * Set by requestRecord and answered in onActivityResult when the capture result comes back; a
     * later request replaces it.
     */
    private RequestRecordCallback mRecordCallback;

    private TelephonyManager mTelephonyManager;

    /**
     * Kept as a field so onDestroy can unregister the same instance with LISTEN_NONE.
     */
    private TXPhoneStateListener mPhoneListener;

    /**
     * Like goodsid, read from the launch intent and passed on only into the BroadFragment
     * arguments.
     */
    private String type;

    private String goodsid;
    @BindView(R.id.container_game)
    LinearLayout        mContainerGame;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView            iv_back;
    @BindView(R.id.ll_together)
    RelativeLayout       ll_together;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_broad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: parseIntent fills mInfo before the presenter and the title read it,
        // and the presenter must exist before initFragments hands it the fragment.
        parseIntent();
        mGamePresenter = new BroadPresenter(mInfo, this);
        tv_title.setText(mInfo.name);
        TXLoginMgr.getInstance().checkAutoLogin();
        initFragments(savedInstanceState);
        initDialogs();
        mPhoneListener = new TXPhoneStateListener(mGamePresenter);
        mTelephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, call-state changes reach the presenter through TXPhoneStateListener.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        UserHelper.get().getTimSig();
        mGamePresenter.joinGroup();
        // With startGame true, the play attempt is posted to mHandler to run 1000 ms later rather
        // than at once.
        if (mStartGame) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGamePresenter.tryStartPlay();
                }
            }, 1000);
        }

    }

    /**
     * Holds the presenter only weakly, so the registered listener does not keep it reachable; once
     * the presenter is collected, call-state changes are dropped.
     */
    static class TXPhoneStateListener extends PhoneStateListener {

        WeakReference<BroadPresenter> mPresenter;

        public TXPhoneStateListener(BroadPresenter presenter) {
            mPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            BroadPresenter presenter = mPresenter.get();
            if (null != presenter) {
                presenter.onCallStateChanged(state);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sets this window's brightness override on the 0 to 1 window scale; beforeSetContentView
     * passes 1.0f, the top of that range.
     */
    private void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    protected void beforeSetContentView() {
        // Window setup that runs before the content view: pan instead of resize for the keyboard,
        // keep the screen on, full brightness.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setWindowBrightness(this, 1.0f);
        super.beforeSetContentView();
    }

    private void initDialogs() {
        mCountDownDialog = new CountDownDialogf(this);
        mCatchSuccessDialog = new CatchSuccessDialog(this);
        mCatchFailureDialog = new CatchFailureDialog(this);
        mThrowTipDialog = new ThrowTipDialog(this);
    }

    /**
     * Null-safe and dismisses only a dialog that is showing, so it can be called on dialogs that
     * were never created or opened.
     */
    private void dismissDialogs(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter, unregisters the call listener and closes any dialog that is still
        // showing, so none outlives the window.
        super.onDestroy();
        mGamePresenter.onDestroy();
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);

        dismissDialogs(mCountDownDialog);
        dismissDialogs(mCatchSuccessDialog);
        dismissDialogs(mCatchFailureDialog);
        dismissDialogs(mThrowTipDialog);
        dismissDialogs(mLeaveDialog);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback always gets true here, but it gets a MediaProjection only when the user
        // granted access; for example, cancelling gives RESULT_CANCELED and the callback receives
        // null.
        if (requestCode == REQUEST_RECORD && mRecordCallback != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mRecordCallback.afterRequestRecord(true, resultCode == RESULT_OK && data != null ? manager.getMediaProjection(resultCode, data) : null);
        }

        // Matched on the result code, not the request code: the presenter reloads the user, and it
        // joins the group again only when a non-empty TIM signature is stored.
        if (resultCode == Utils.MAILLOGINACTIVITYCODE && mGamePresenter !=null) {
            String timSig = UserHelper.get().getTimSig();
            mGamePresenter.setUser();
            if (timSig != null && !timSig.isEmpty()) {
                //加入到房间
                mGamePresenter.joinGroup();
            }
        }
    }

    /**
     * Packs the room id, the serializable room info, the start flag, type and goodsid under the
     * keys parseIntent reads.
     */
    public static Intent newIntent(Context context, RoomInfoBean.Info info, boolean startGame, String type, String goodsid) {
        Intent intent = new Intent(context, BroadActivity.class);
        intent.putExtra(ROOM_ID, info.id);
        intent.putExtra(ROOM_INFO, info);
        intent.putExtra(START_GAME, startGame);
        intent.putExtra("type", type);
        intent.putExtra("goodsid", goodsid);
        return intent;
    }

    public static Intent newIntent(Context context, RoomInfoBean.Info info, String type, String goodsid) {
        // Convenience form that opens the room without starting play.
        return newIntent(context, info, false, type, goodsid);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mRoomId = intent.getStringExtra(ROOM_ID);
        mInfo = (RoomInfoBean.Info) intent.getSerializableExtra(ROOM_INFO);
        // A missing start flag reads as false, so the room opens without trying to play.
        mStartGame = intent.getBooleanExtra(START_GAME, false);
        type = intent.getStringExtra("type");
        goodsid = intent.getStringExtra("goodsid");

    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // After recreation, the fragment already restored under its class simple name as tag is
        // reused, so a second copy is not added to the container.
        broadFragment = null;
        if (savedInstanceState != null) {
            broadFragment = (BroadFragment) fragmentManager.findFragmentByTag(BroadFragment.class.getSimpleName());
        }
        if (broadFragment == null) {
            broadFragment = new BroadFragment();
            Intent intent = new Intent();
            intent.putExtra("gc_id", mInfo.gc_id);
            intent.putExtra("booth_id", mInfo.id);
            Bundle bundle = new Bundle();
            bundle.putString("gc_id", mInfo.gc_id);
            bundle.putString("booth_id", mInfo.id);
            bundle.putSerializable("mInfo", mInfo);
            bundle.putString("type", type);
            bundle.putString("goodsid", goodsid);
            broadFragment.setArguments(bundle);
            // The presenter gets the fragment as its game view in both branches, before the
            // transaction commits.
            mGamePresenter.setGameView(broadFragment);
            fragmentTransaction.add(R.id.container_game, broadFragment, BroadFragment.class.getSimpleName());
        } else {
            mGamePresenter.setGameView(broadFragment);
            fragmentTransaction.show(broadFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it consumed back, such as to confirm leaving; otherwise
        // default back handling closes the screen.
        if (!mGamePresenter.onBackPress()) {
            super.onBackPressed();
        }
    }


    @OnClick({R.id.iv_back, R.id.ll_helpe, R.id.ll_together})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (!mGamePresenter.onBackPress()) {
                    finish();
                }
                break;
            case R.id.ll_helpe:
                if (mInfo != null) {
                    if(UserHelper.get().getToken() == null || UserHelper.get().getToken().isEmpty()){
                        Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                        intent.putExtra("type","1");
                        startActivityForResult(intent,Utils.MAIN2ACTIVITYCODE);
                    }else {
                        Intent server_intent = new Intent(this, InteractionActivity.class);
                        server_intent.putExtra("boothid", mInfo.id);
                        startActivity(server_intent);
                    }

                }
                break;
            case R.id.ll_together:
                if(UserHelper.get().getToken() == null || UserHelper.get().getToken().isEmpty()){
                    Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                    intent.putExtra("type","1");
                    startActivityForResult(intent,Utils.MAIN2ACTIVITYCODE);
                }else {
                    initShare();
                }

                break;
        }
    }

    /**
     * Copies the room's share fields into a ShareBean, using desc for both content and sm and the
     * launcher icon as the local image, then anchors the share dialog on ll_together with the room
     * id as text.
     */
    private void initShare() {
        RoomInfoBean.Info.Shar shar = mInfo.shar;
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(shar.title);
        shareBean.setContent(shar.desc);
        shareBean.setSm(shar.desc);
        shareBean.setImage(R.mipmap.ic_launcher);
        shareBean.setUrl(shar.url);
        shareBean.setImgurl(shar.images);
        shareDialog(ll_together, shareBean, 1, mInfo.id + "");
    }


    @Override
    public void showSuccessDialog(String url, String codeShare, String brief, int type
            , CatchSuccessDialog.SuccessDialogListener listener) {
        mCatchSuccessDialog.showResult(url, codeShare, brief,type, listener);
    }

    @Override
    public void showFailedDialog(int type, CatchFailureDialog.FailureDialogListener listener) {
        mCatchFailureDialog.showFailure(type, listener);
    }

    @Override
    public void showThrowDialog(int nums, ThrowTipDialog.ThrowTipDialogListener listener) {
        mThrowTipDialog.showTip(nums, listener);

    }

    @Override
    public void showCountDownDialog(int countDown, CountDownDialogf.CountDownListener countDownListener) {
        mCountDownDialog.showCountDown(countDown, countDownListener);
    }

    @Override
    public void showLeaveDialog(String message, @Nullable final DialogInterface.OnClickListener positive, @Nullable final DialogInterface.OnClickListener negative) {
        // Only one leave dialog exists at a time: any previous one is dismissed and dropped before
        // the new one is built.
        if (mLeaveDialog != null) {
            mLeaveDialog.dismiss();
            mLeaveDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(R.string.confirm, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(R.string.cancel, negative);
        }
        // Cancelable only when there are no buttons; for example, passing only a positive listener
        // gives setCancelable(false), so the user must press confirm.
        builder.setCancelable(positive == null && negative == null);
        mLeaveDialog = builder.create();
        mLeaveDialog.show();
    }

    @Override
    public void showLeaveDialog(@StringRes int message, @Nullable DialogInterface.OnClickListener positive, @Nullable DialogInterface.OnClickListener negative) {
        // Resolves the string resource and delegates to the text overload.
        showLeaveDialog(getStrings(message), positive, negative);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void requestRecord(RequestRecordCallback recordCallback) {
        // Stored before branching so both the immediate reply below Lollipop and the later
        // onActivityResult use the same callback.
        mRecordCallback = recordCallback;

        // Below Lollipop the callback is answered at once with false and no data. From Lollipop
        // on, the system capture screen asks the user and onActivityResult answers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mRecordCallback.afterRequestRecord(false, null);
        } else {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_RECORD);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so back presses handled in the branch below count as consumed.
        boolean result = true;
        switch (keyCode) {
            // Back on key-down closes the topmost overlay first, in this order: popup window, then
            // layout_pop, then layout_popgoods. When none is open the presenter may ask to confirm
            // leaving a running control; otherwise the activity finishes. The key is consumed
            // either way.
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (broadFragment != null && broadFragment.popupWindow != null && broadFragment.popupWindow.isShowing()) {
                        broadFragment.popupWindow.dismiss();
                        // Once the popup closes, the activity window alpha is set back to fully
                        // opaque.
                        WindowManager.LayoutParams lp = broadFragment.getActivity().getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        broadFragment.getActivity().getWindow().setAttributes(lp);
                    } else {
                        if (broadFragment != null && broadFragment.layout_pop.getVisibility() == View.VISIBLE) {
                            broadFragment.layout_pop.setVisibility(View.GONE);
                            // v_click is hidden only when layout_popgoods is not also open.
                            if (broadFragment.layout_popgoods.getVisibility() != View.VISIBLE) {
                                broadFragment.v_click.setVisibility(View.GONE);
                            }

                        } else {
                            if (broadFragment != null && broadFragment.layout_popgoods.getVisibility() == View.VISIBLE) {
                                broadFragment.layout_popgoods.setVisibility(View.GONE);
                                broadFragment.v_click.setVisibility(View.GONE);
                            } else if (!mGamePresenter.onBackPress()) {
                                finish();
                            }

                        }

                    }
                } else {
                    // Back events other than key-down, such as key-up, go to the default handling.
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
