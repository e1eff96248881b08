/*
 * Defines the MVP contracts for the room screen: view interfaces for the activity and its
 * fragments, the group-chat operations of BroadBusiness, and a Presenter that extends those
 * operations with room, play, camera and control actions. Each fragment view receives its
 * Presenter through setGamePresenter, and GroupActionCallback carries join and leave results back
 * from the business layer.
 */
package cn.obmelix.cranemachine.view.broad;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import cn.obmelix.cranemachine.base.share.ShareDialogAction;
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
import cn.obmelix.cranemachine.view.myview.CountDownDialogf;
import cn.obmelix.cranemachine.view.myview.InputMethodDialog;
import cn.jalrilor.commonlibrary.ui.mvp.BaseActivityView;
import cn.jalrilor.commonlibrary.ui.mvp.BaseRxFragmentView;

public interface BroadContract {




    /**
     * The activity view combines the base activity contract with the dialog, recording and share
     * abilities below.
     */
    interface ActivityView extends BaseActivityView,DialogAction, RecordAction, ShareDialogAction {

    }

    /**
     * The game fragment also exposes the live play and audio items through LiveAction, so the
     * presenter can configure them.
     */
    interface GameView extends BaseFragmentViewView,LiveAction {

        /**
         * Same signature as in BaseFragmentViewView; it is redeclared here without changing the
         * contract.
         */
        @Override
        void setGamePresenter(Presenter presenter);

        /**
         * Takes the start button's visibility, its started state, the countdown value and whether
         * it can be pressed, all in one call.
         */
        void setStartGameButton(boolean show, boolean started, int countDown, boolean enable);

        void setCameraVisible(int visible);

        void setBalance(long balance);

        void setSpendCoin(int coin);

        void switchGameStatus(boolean playing);

        void setPlayerInfo(GamePlayer player, String playerName);

        void setNetSignal(float signal);

        void showFabulous(boolean login) ;
        void showImg(boolean login);
        void showChat(boolean open);
        void showSoundIcon(boolean b);
        void showMessgeText(String message);

        /**
         * Adds one entry to the chat list; text and voice messages from BroadBusiness reach the
         * view this way through the presenter.
         */
        void appendMessage(MessageItem messageItem);

        InputMethodDialog getImeDialog();

        void setCountDownText(boolean show, int countDown);
        void boothOnline();

        void setAudience(int audience);
    }
    /**
     * A fragment listing recent catches, refreshed for a given id.
     */
    interface RecentCatchView extends BaseFragmentViewView {
        void updateList(long MId) ;
    }



    interface WawaDetailView extends BaseFragmentViewView {
        void setWawaDetail(RoomInfoBean.Info item);
    }


    /**
     * Result and confirmation dialogs; each takes a listener that reports the user's choice back.
     */
    interface DialogAction {

        void showThrowDialog(int pos, ThrowTipDialog.ThrowTipDialogListener listener) ;
        void showCountDownDialog(int sec, CountDownDialogf.CountDownListener l);

        void showSuccessDialog(String wawaId, String wawaName, String wawaImg, int wawaCoin,CatchSuccessDialog.SuccessDialogListener listener);

        void showFailedDialog(int contCatchNum, CatchFailureDialog.FailureDialogListener listener);

        /**
         * Overloaded: one form takes a string resource id and the other takes literal text. Both
         * listeners may be null.
         */
        void showLeaveDialog(@StringRes int message,
                             @Nullable DialogInterface.OnClickListener positive,
                             @Nullable DialogInterface.OnClickListener negative);

        void showLeaveDialog(String message,
                             @Nullable DialogInterface.OnClickListener positive,
                             @Nullable DialogInterface.OnClickListener negative);
    }

    interface RecordAction {

        void requestRecord(RequestRecordCallback callback);
    }

    /**
     * Implemented by BroadBusiness's callers. beforeLeaveGroup fires synchronously before a leave
     * request; the other four report the asynchronous outcome of joining or leaving.
     */
    interface GroupActionCallback {

        void onJoinGroupSuccess();

        void onJoinGroupFailure();

        void beforeLeaveGroup();

        void onLeaveGroupSuccess();

        void onLeaveGroupFailure();
    }

    /**
     * Group chat operations plus lifecycle hooks. Sends are ignored until joinGroup has succeeded.
     */
    interface BroadBusiness {



        void setGroupActionCallback(GroupActionCallback callback);

        void joinGroup();

        void quitGroup();

        void onReceiveTextMessage(TextMsg textMsg);

        /**
         * The boolean says whether the sent message is also passed back into the local message
         * event hub.
         */
        void sendTextMessage(TextMsg textMsg,boolean b);

        /**
         * The first argument is the recording length in seconds and the second is the local audio
         * file path.
         */
        void sendVoiceMessage(float secondDiff, String filePath,TextMsg textMsg,boolean b);

        /**
         * Lifecycle forwards; onDestroy unregisters message handling and leaves the group.
         */
        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onDestroy();
    }

    /**
     * Extends BroadBusiness, so one presenter object serves both the group chat and the game
     * controls.
     */
    interface Presenter extends BroadBusiness {


        void sendChatMessage(String msg);

        void loadRoomInfo();

        void fetchRoomInfo(long roomId, long machineId, int reqCount);

        void fetchAudience(String machineId, int reqCount);

        void tryStartPlay();

        boolean onBackPress();

        void setCurrentTime(long time);
        void setGameView(BroadContract.GameView gameView);

        int getWaitingNum();

        void switchBook(String machineId);

        void toSwitchCamera();

        int currentCameraIndex();
        void configLiveItems(TXPlayItem option1, TXPlayItem option2, TXPlayItem option3, TXAudioItem audioItem);
        void sendControlCmd(Cmd cmd, boolean useCnt);
        void onCallStateChanged(int state);

        public void onClickStartPlay(String playUrl);

        public boolean canPlay();

        public void playSoundPool(@RawRes int resId);

        public void sendAudioMessage(float time, String filePath);

        String getRoomId() ;
        boolean ismIamGaming();
        boolean isBooked();

        RoomInfoBean.Info getRoomInfo();
    }

    /**
     * Gives the presenter access to the view's three play items and its audio item.
     */
    interface LiveAction{
        TXPlayItem getPlayItem1();
        TXPlayItem getPlayItem2();
        TXPlayItem getPlayItem3();
        TXAudioItem getAudioItem();
    }

    /**
     * Base for every fragment view here; each one is handed the shared Presenter.
     */
    interface BaseFragmentViewView extends BaseRxFragmentView {

        void setGamePresenter(Presenter presenter);
    }
}
