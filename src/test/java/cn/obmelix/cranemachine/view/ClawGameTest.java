/*
 * Drives the claw-machine screens under Robolectric against a local stub server. Each test reaches
 * the lobby through the main screen's header strip, then either exercises the lobby or follows a
 * "your turn" message into the game room. A second IM login, held in machine, plays the booth
 * side: it joins group booth_1 in setUp and sends room status, notices, turns and round results,
 * while roomInbox collects what the app posts. Every screen made through build is recorded in
 * opened, so tearDown can take it down before the machine logs out and the server stops.
 */
package cn.obmelix.cranemachine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jalrilor.liteavsdk.play.PlayItemImpl;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.utils.vod.PlayVodActivity;
import cn.obmelix.cranemachine.view.game.GameContract;
import cn.obmelix.cranemachine.view.game.activity.GameActivity;
import cn.obmelix.cranemachine.view.game.activity.HomeActivity;
import cn.obmelix.cranemachine.view.game.activity.SystemNotificationActivity;
import cn.obmelix.cranemachine.view.game.activity.UserInformationActivity;
import cn.obmelix.cranemachine.view.game.activity.UserListActivity;
import cn.obmelix.cranemachine.view.game.widget.CatchFailureDialog;
import cn.obmelix.cranemachine.view.game.widget.CatchSuccessDialog;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The claw-machine lobby and game room, from the home tab's header. */
@RunWith(RobolectricTestRunner.class)
public class ClawGameTest {
    /**
     * Started in setUp as the app's own user, whose record tests read back through server.user
     * with the same number; it is stopped last in tearDown.
     */
    private StubServer server;
    /**
     * IM session for the machine side; messages sent with Rooms.say(machine, ...) reach the app as
     * if from the booth, with target "0" used for lobby messages and "booth_1" for room ones.
     */
    private TIMManager machine;
    private List<TextMsg> roomInbox;
    /**
     * Every activity created through build, in creation order, so tearDown can run each one's exit
     * lifecycle.
     */
    private final List<ActivityController<?>> opened = new java.util.ArrayList<>();
    /**
     * Set by openLobby to the intent the lobby starts right after it opens; the notification test
     * builds its screen from it.
     */
    private Intent notice;

    @Before
    public void setUp() throws Exception {
        server = Rooms.startAs("13800000001");
        machine = Rooms.otherUser("machine", "0");
        TIMManager me = TIMManager.getInstance();
        // TXGroupMgr joins through the current TIMManager singleton, so the instance is swapped to
        // machine for the join and the app's own instance is put back at once; leaving machine
        // installed would make the app act as the machine.
        TIMManager.setInstance(machine);
        cn.obmelix.cranemachine.txim.manager.TXGroupMgr.getInstance().joinGroup("booth_1", Rooms.OK);
        TIMManager.setInstance(me);
        roomInbox = Rooms.inbox(machine);
        Rooms.allowClick();
    }

    @After
    public void tearDown() {
        // Screens go through pause, stop and destroy, Android's exit order, before the machine
        // logs out and the server stops.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        machine.logout(Rooms.OK);
        server.stop();
    }

    /** The lobby as the home tab opens it: the trailing entry of its header strip. */
    private HomeActivity openLobby() {
        Rooms.rearmClicks();
        Main2Activity main = build(Main2Activity.class, null);
        // One-element array so the lambda below can assign the view it finds; a plain local could
        // not be written from inside it.
        RecyclerView[] header = new RecyclerView[1];
        // Waits until the header exists, holds at least two entries and its last entry is bound to
        // a holder; clicking sooner would hit a null holder.
        Rooms.waitFor(() -> (header[0] = main.findViewById(R.id.recycler_headerview)) != null && header[0].getAdapter().getItemCount() > 1
                && header[0].findViewHolderForAdapterPosition(header[0].getAdapter().getItemCount() - 1) != null);
        // With five entries, for example, this is position 4, the lobby entry.
        int last = header[0].getAdapter().getItemCount() - 1;
        Rooms.click(header[0].findViewHolderForAdapterPosition(last).itemView);
        // The click only starts an intent; the test takes it, checks it targets HomeActivity and
        // builds that screen itself.
        Intent lobby = Rooms.next(main);
        assertEquals(HomeActivity.class.getName(), lobby.getComponent().getClassName());
        HomeActivity home = build(HomeActivity.class, lobby);
        notice = Rooms.next(home); // the current system notice, asked for as the lobby opens
        return home;
    }

    @Test
    public void lobbyListsRoomsTakesStatusAndNoticesAndYourTurnOpensTheRoom() {
        HomeActivity lobby = openLobby();
        RecyclerView rooms = lobby.findViewById(R.id.recycler_view);
        // Nine rooms are expected from the server's room list.
        assertEquals(9, rooms.getAdapter().getItemCount());
        Rooms.waitFor(() -> rooms.findViewHolderForAdapterPosition(1) != null);
        // Before any status message, tapping position 1 only shows the text41 toast and starts
        // nothing.
        Rooms.click(rooms.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(lobby.getString(R.string.text41), ShadowToast.getTextOfLatestToast());

        // A room-status message marking room 13 with status "0"; after it the same row opens
        // GameActivity.
        TextMsg status = new TextMsg(TextMsg.TYPE_ROOM_STATUS);
        status.room_ids = "13";
        status.status = "0";
        Rooms.say(machine, "0", status);
        // Rebinding after the status change can replace the holder, so it is looked up again.
        Rooms.waitFor(() -> rooms.findViewHolderForAdapterPosition(1) != null);
        Rooms.click(rooms.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(GameActivity.class.getName(), Rooms.next(lobby).getComponent().getClassName());

        TextMsg notice = new TextMsg(TextMsg.TYPE_NOTICE);
        notice.new_notice = new NewNotice();
        Rooms.say(machine, "0", notice);
        RecyclerView marquee = lobby.findViewById(R.id.rv_message);
        // Once a notice is in, the marquee's adapter reports Integer.MAX_VALUE items rather than
        // the count of notices.
        assertEquals(Integer.MAX_VALUE, marquee.getAdapter().getItemCount());

        // A turn for user "1" at booth "1" shows a dialog whose start button opens the room with
        // start_game set to true.
        TextMsg turn = new TextMsg(TextMsg.TYPE_MY_GAME);
        turn.user_id = "1";
        turn.booth_id = "1";
        Rooms.say(machine, "0", turn);
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_now));
        Intent game = Rooms.next(lobby);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getBooleanExtra("start_game", false));
    }

    @Test
    public void gameRoomChatsStartsARoundAndShowsItsResult() {
        UserHelper.get().saveYinXiao("1"); // sound effects on, as in the settings screen
        GameActivity game = enterFromLobby();
        assertEquals("100", ((android.widget.TextView) game.findViewById(R.id.container_wawa_detail).findViewById(R.id.tv_price)).getText().toString());
        RoomInfoBean.Info room = (RoomInfoBean.Info) game.getIntent().getSerializableExtra("room_info"); // the room the lobby entered
        // The three players hold the room's two video pull URLs and its audio pull URL, in that
        // order; streams reads them back by reflection.
        assertEquals(room.video1_pull + " " + room.video2_pull + " " + room.audio_pull, streams(game));
        // The balance must equal the server user's coin count formatted through x_coin.
        Rooms.waitFor(() -> Rooms.text(game, R.id.tv_balance).equals(
                game.getString(R.string.x_coin, server.user("13800000001").get("coin").getAsInt())));
        // Two members of booth_1: the machine, joined in setUp, and the app's user, so entering
        // the room joins its group.
        assertEquals(2, TIMGroupManager.memberCount("booth_1"));
        RecyclerView chat = game.findViewById(R.id.rv_message);
        Rooms.say(machine, "booth_1", TextMsg.newChatText("2", "小红", "加油", "", ""));
        // One chat text from another user gives exactly one row in the room chat.
        assertEquals(1, chat.getAdapter().getItemCount());

        // Idling the main looper one second lets the room start its round flow, which first starts
        // an activity for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent capture = Rooms.next(game);
        // Cancelling that result gives the text47 toast, yet the round goes on: the playing panel
        // appears and the last message sent to the room is of TYPE_PLAYER.
        shadowOf(game).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(game.getString(R.string.text47), ShadowToast.getTextOfLatestToast());
        Rooms.waitFor(() -> game.findViewById(R.id.layout_playing).getVisibility() == View.VISIBLE);
        assertEquals(TextMsg.TYPE_PLAYER, roomInbox.get(roomInbox.size() - 1).type);
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_count_down).getVisibility());
        Rooms.click(game.findViewById(R.id.btn_left)); // a tap sends one move
        // commands(server, "1") returns what reached booth 1 as text, so the quoted direction is
        // searched for.
        Rooms.waitFor(() -> Rooms.commands(server, "1").contains("\"left\""));
        View up = game.findViewById(R.id.btn_up); // held, it repeats until released
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // More than three pieces after splitting means at least three "up" commands, so the press
        // is held until then and only then released.
        Rooms.waitFor(() -> Rooms.commands(server, "1").split("\"up\"").length > 3);
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Rooms.click(game.findViewById(R.id.btn_go));
        // With sound effects saved as "1", pressing go plays sound_grab through the presenter's
        // SoundPool.
        assertTrue(shadowOf(soundPool(game)).wasResourcePlayed(R.raw.sound_grab));
        Rooms.waitFor(() -> Rooms.commands(server, "1").contains("\"grab\""));

        // A TYPE_CONTROL message ends the round: success "0" shows CatchFailureDialog and hides
        // the playing panel, and the same message resent with "1" shows CatchSuccessDialog.
        TextMsg end = new TextMsg(TextMsg.TYPE_CONTROL);
        end.user_id = "1";
        end.booth_id = "1";
        end.success = "0";
        Rooms.say(machine, "booth_1", end);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CatchFailureDialog);
        assertEquals(View.GONE, game.findViewById(R.id.layout_playing).getVisibility());
        end.success = "1";
        Rooms.say(machine, "booth_1", end);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CatchSuccessDialog);
    }

    @Test
    public void audienceOpensTheListAndAPlayersPage() {
        GameActivity game = enterFromLobby();
        ViewGroup audience = game.findViewById(R.id.audience_layout);
        // One avatar in the audience strip; tapping it opens the user list.
        Rooms.waitFor(() -> audience.getChildCount() == 1);
        Rooms.click(audience.getChildAt(0));
        Intent list = Rooms.next(game);
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        UserListActivity people = build(UserListActivity.class, list);
        RecyclerView rows = people.findViewById(R.id.rv);
        Rooms.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, rows.getAdapter().getItemCount()); // the users in the room's group: you (the machine is none)
        assertEquals("小明", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.item_title));
        Rooms.click(rows.findViewHolderForAdapterPosition(0).itemView);
        UserInformationActivity player = build(UserInformationActivity.class, Rooms.next(people));
        Rooms.waitFor(() -> "小明".equals(Rooms.text(player, R.id.name)));
        assertEquals("2", Rooms.text(player, R.id.catch_number)); // two caught, one of them given to you by 小红
        assertEquals("1", Rooms.text(player, R.id.get_number));
        RecyclerView wawa = player.findViewById(R.id.rv);
        // Three caught items are expected; the second one's play button opens PlayVodActivity on
        // catch_2.mp4.
        Rooms.waitFor(() -> wawa.getAdapter().getItemCount() == 3 && wawa.findViewHolderForAdapterPosition(1) != null);
        Rooms.click(wawa.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_play));
        Intent replay = Rooms.next(player);
        assertEquals(PlayVodActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("extra_url").endsWith("/files/catch_2.mp4"));
    }

    @Test
    public void recentCatchesListTheRoomsCatchesAndPlayTheirReplay() {
        GameActivity game = enterFromLobby();
        RecyclerView caught = game.findViewById(R.id.container_recent_catch).findViewById(R.id.rv_caught);
        // Two recent catches; position 0, the newest, is by the other user and replays
        // catch_2.mp4.
        Rooms.waitFor(() -> caught.getAdapter().getItemCount() == 2 && caught.findViewHolderForAdapterPosition(0) != null);
        View newest = caught.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小红", text(newest, R.id.tv_name));
        Rooms.click(newest.findViewById(R.id.iv_play));
        Intent replay = Rooms.next(game);
        assertEquals(PlayVodActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("extra_url").endsWith("/files/catch_2.mp4"));
    }

    @Test
    public void aRoundIsRefusedWhenCoinsAreShort() {
        server.user("13800000001").addProperty("coin", 2); // a round costs 3
        GameActivity game = enterFromLobby();
        // Same start path as the round test, but with two coins the round is refused: the
        // coin-shortage toast, no playing panel, coins unchanged and no controller on booth 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(game).receiveResult(Rooms.next(game), Activity.RESULT_CANCELED, null);
        Rooms.waitFor(() -> "凡真币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, game.findViewById(R.id.layout_playing).getVisibility());
        assertEquals(2, server.user("13800000001").get("coin").getAsInt());
        assertFalse(server.booth("1").has("controller"));
    }

    @Test
    public void systemNotificationShowsItsTextAndClosesOnItsAction() {
        openLobby();
        // openLobby has already captured the intent; this checks its target and builds that screen
        // from it.
        assertEquals(SystemNotificationActivity.class.getName(), notice.getComponent().getClassName());
        SystemNotificationActivity shown = build(SystemNotificationActivity.class, notice);
        assertEquals("系统公告", Rooms.text(shown, R.id.tv_notification_title));
        assertEquals("新娃娃已上架，每局3币，快来试试手气！", Rooms.text(shown, R.id.tv_notification_content));
        // The first action finishes the screen.
        Rooms.click(shown.findViewById(R.id.tv_notification_action1_name));
        assertTrue(shown.isFinishing());
    }

    /** The lobby's "your turn" notice with its start button, then the room it opens. */
    private GameActivity enterFromLobby() {
        HomeActivity lobby = openLobby();
        // Only user_id is set here, with no booth_id, unlike the lobby test's turn message; the
        // start button still opens GameActivity.
        TextMsg turn = new TextMsg(TextMsg.TYPE_MY_GAME);
        turn.user_id = "1";
        Rooms.say(machine, "0", turn);
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_now));
        return build(GameActivity.class, Rooms.next(lobby));
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the returned activity is laid
     * out and takes clicks; the controller goes into opened for tearDown.
     */
    private <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The id must resolve to a TextView under row; otherwise the cast or the call throws.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Follows GameActivity.mGamePresenter, then mSoundPoolPlayer, then mSoundPool; a renamed field
     * surfaces as an AssertionError wrapping the reflection failure.
     */
    private static android.media.SoundPool soundPool(GameActivity game) {
        try {
            Object presenter = field(game, "mGamePresenter");
            return (android.media.SoundPool) field(field(presenter, "mSoundPoolPlayer"), "mSoundPool");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the room's two cameras and its sound play. */
    private static String streams(GameActivity game) {
        try {
            GameContract.GameView view = (GameContract.GameView) field(field(game, "mGamePresenter"), "mGameView");
            // mPlayUrl is looked up on PlayItemImpl itself, since getDeclaredField on the runtime
            // class would not find a field declared in a superclass.
            java.lang.reflect.Field url = PlayItemImpl.class.getDeclaredField("mPlayUrl");
            url.setAccessible(true);
            return url.get(view.getPlayItem1()) + " " + url.get(view.getPlayItem2()) + " " + url.get(view.getAudioItem());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField searches only the object's exact class, not its superclasses; setAccessible
     * lets private fields be read.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
