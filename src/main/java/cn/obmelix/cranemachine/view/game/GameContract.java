/*
 * Declares the MVP contract for the game room screen: one presenter, one activity view and three
 * fragment views. The presenter inherits group chat and lifecycle methods from MessageBusiness and
 * gets each fragment view through its own setter. Each fragment view gets the presenter through
 * setGamePresenter, so the two sides can be wired to each other. The activity view gathers dialog,
 * record and share actions from separate interfaces, and the game view exposes its live play and
 * audio items through LiveAction.
 */
package cn.obmelix.cranemachine.view.game;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import cn.obmelix.cranemachine.base.share.ShareDialogAction;
import cn.obmelix.cranemachine.modl.bean.AudienceListBean;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.intfc.MessageItem;
import cn.obmelix.cranemachine.record.callback.RequestRecordCallback;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txlive.TXAudioItem;
import cn.obmelix.cranemachine.txlive.TXPlayItem;
import cn.obmelix.cranemachine.view.game.model.Cmd;
import cn.obmelix.cranemachine.view.game.model.GamePlayer;
import cn.obmelix.cranemachine.view.game.widget.CatchFailureDialog;
import cn.obmelix.cranemachine.view.game.widget.CatchSuccessDialog;
import cn.obmelix.cranemachine.view.game.widget.ThrowTipDialog;
import cn.obmelix.cranemachine.view.myview.CountDownDialog;
import cn.obmelix.cranemachine.view.myview.InputMethodDialog;
import cn.jalrilor.commonlibrary.ui.mvp.BaseActivityView;
import cn.jalrilor.commonlibrary.ui.mvp.BaseRxFragmentView;

public interface GameContract {

    /**
     * Callbacks for the outcome of joining and leaving a group, plus a hook named for the step
     * before leaving; an implementation is registered through
     * MessageBusiness.setGroupActionCallback.
     */
    interface GroupActionCallback {
        void beforeLeaveGroup();

        void onJoinGroupSuccess();

        void onJoinGroupFailure();

        void onLeaveGroupSuccess();

        void onLeaveGroupFailure();
    }

    interface MessageBusiness {
        void joinGroup();

        void onReceiveTextMessage(TextMsg msg);

        void quitGroup();

        void sendTextMessage(TextMsg msg, boolean isAlreadyAddToUI);

        void setGroupActionCallback(GroupActionCallback callback);

        /**
         * These five method names match the Android lifecycle steps, from start to destroy.
         */
        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    /**
     * Has no members of its own and only combines dialog, record and share actions into the single
     * type the activity implements.
     */
    interface ActivityView extends BaseActivityView, DialogAction, RecordAction, ShareDialogAction {
    }

    /**
     * Extends MessageBusiness, so one presenter object covers both group chat and game control.
     */
    interface Presenter extends MessageBusiness {
        void fetchMyInfo();

        void loadRoomInfo();

        void fetchRoomInfo(long id, long fallbackId, int currentCamera);

        void fetchAudience();

        /**
         * The presenter takes its three fragment views through separate setters: this one,
         * setRecentCatchView and setWawaDetailView.
         */
        void setGameView(GameView view);

        boolean onBackPress();

        void setRecentCatchView(RecentCatchView view);

        void setWawaDetailView(WawaDetailView view);

        RoomInfoBean.Info getRoomInfo();

        boolean isBooked();

        /**
         * The parameter types match the three getters of LiveAction, so the items a GameView
         * returns can be passed here as they are.
         */
        void configLiveItems(TXPlayItem item1, TXPlayItem item2, TXAudioItem item3);

        void sendControlCmd(Cmd cmd, boolean isKeyUpEvent);

        int currentCameraIndex();

        void onCallStateChanged(int state);

        boolean canPlay();

        void playSoundPool(@RawRes int rawRes);

        void sendChatMessage(String message);

        void tryStartPlay();

        int getWaitingNum();

        void switchBook();

        void toSwitchCamera();

        String getRoomId();

        void onClickStartPlay();
    }

    interface RecordAction {
        void requestRecord(RequestRecordCallback callback);
    }

    interface DialogAction {
        void showCountDownDialog(int count, CountDownDialog.CountDownListener listener);

        void showLeaveDialog(@StringRes int leaveMessage,
                             @Nullable DialogInterface.OnClickListener doListener,
                             @Nullable DialogInterface.OnClickListener cancelListener);

        void showLeaveDialog(String leaveMessage,
                             @Nullable DialogInterface.OnClickListener doListener,
                             @Nullable DialogInterface.OnClickListener cancelListener);

        /**
         * gainCoinCount is a String here, while showThrowDialog takes its coin count as an int.
         */
        void showSuccessDialog(String header, String name, String gainCoinCount,
                               int gainItemOrCoinId,
                               CatchSuccessDialog.SuccessDialogListener listener);

        void showFailedDialog(int retryCount, CatchFailureDialog.FailureDialogListener listener);

        void showThrowDialog(int gainCoinCount, ThrowTipDialog.ThrowTipDialogListener listener);
    }

    interface LiveAction {
        TXPlayItem getPlayItem1();

        TXPlayItem getPlayItem2();

        TXAudioItem getAudioItem();
    }

    /**
     * Adds setGamePresenter to the base fragment view, so every fragment view in this contract can
     * receive the presenter.
     */
    interface BaseFragmentViewView extends BaseRxFragmentView {
        void setGamePresenter(GameContract.Presenter presenter);
    }

    /**
     * Also implements LiveAction, which makes the game fragment the one view in this contract that
     * supplies live play and audio items.
     */
    interface GameView extends BaseFragmentViewView, LiveAction {
        void setBalance(long balance);

        void setSpendCoin(int spendCoin);

        void setCameraVisible(int visibility);

        void setAudience(AudienceListBean audienceListBean);

        InputMethodDialog getImeDialog();

        void appendMessage(MessageItem msg);

        void showSoundIcon(boolean show);

        void setNetSignal(float signal);

        void setPlayerInfo(GamePlayer player);

        /**
         * Redeclares the inherited method with the same signature, so the contract is unchanged.
         */
        @Override
        void setGamePresenter(GameContract.Presenter presenter);

        void setCountDownText(boolean visible, int number);

        void setStartGameButton(boolean showStart, boolean isGaming,int textId);

        void switchGameStatus(boolean gameStart);
    }

    interface RecentCatchView extends BaseFragmentViewView {
        void updateList(long roomId);
    }

    interface WawaDetailView extends BaseFragmentViewView {
        /**
         * Takes the same RoomInfoBean.Info type that Presenter.getRoomInfo returns.
         */
        void setWawaDetail(RoomInfoBean.Info info);
    }
}
