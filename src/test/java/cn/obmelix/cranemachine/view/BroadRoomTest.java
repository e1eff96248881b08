/*
 * Drives BroadActivity for booth 1 as the user signed in with 13800000001, while a second IM user,
 * booth_1, sits in the booth's group and records in boothInbox each TextMsg the room sends there.
 * setUp starts the StubServer, logs booth_1 in and opens the room through Rooms; tearDown destroys
 * the room, logs booth_1 out and stops the server. Tests tap the room's views and play the booth's
 * side with Rooms.say or a hand-built TIMMessage. They then check the screen, the inbox, the
 * server's user and booth records, and the group's member count. Private state with no view is
 * read by reflection.
 */
package cn.obmelix.cranemachine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.txim.MessageFactory;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;
import cn.obmelix.cranemachine.view.broad.activity.QualificationsActivity;
import cn.obmelix.cranemachine.view.broad.activity.ReportActivity;
import cn.obmelix.cranemachine.view.broad.fragment.BroadFragment;
import cn.obmelix.cranemachine.txlive.TXAudioItem;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.messge.InteractionActivity;
import cn.obmelix.cranemachine.view.messge.InteractionAddActivity;
import cn.obmelix.cranemachine.view.shopcar.GosmiteActivity;
import cn.obmelix.cranemachine.utils.helper.UserHelper;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.TXLivePusher;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The booth live room, opened from a list as Main2Activity.goToRoom does. */
@RunWith(RobolectricTestRunner.class)
public class BroadRoomTest {
    /**
     * controller is kept beside room so tearDown can run the lifecycle down; a test that destroys
     * it must assign a new one.
     */
    private StubServer server;
    private TIMManager booth;
    private List<TextMsg> boothInbox;
    private ActivityController<BroadActivity> controller;
    private BroadActivity room;

    @Before
    public void setUp() throws Exception {
        server = Rooms.startAs("13800000001");
        booth = Rooms.otherUser("booth_1", "booth_1");
        boothInbox = Rooms.inbox(booth);
        controller = Rooms.open(BroadActivity.class, "1", "booth", "");
        room = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        booth.logout(Rooms.OK);
        server.stop();
    }

    @Test
    public void enteringJoinsTheGroupPlaysTheCamerasAndLeavingQuits() throws Exception {
        assertEquals("鲜果小铺", Rooms.text(room, R.id.tv_title));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_loading).getVisibility());
        // The member count is read from the group after the room has joined, and the label must
        // come to show the same number.
        int members = TIMGroupManager.memberCount("booth_1");
        Rooms.waitFor(() -> String.valueOf(members).equals(Rooms.text(room, R.id.tv_usercount)));
        // Switching camera swaps which of the two video views is shown.
        Rooms.click(room.findViewById(R.id.btn_switch_camera));
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_view2).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.video_view1).getVisibility());
        // Destroying the room leaves the group (one member fewer) and sends TYPE_LEAVE_ROOM as its
        // last message.
        controller.pause().stop().destroy();
        assertEquals(members - 1, TIMGroupManager.memberCount("booth_1"));
        assertEquals(TextMsg.TYPE_LEAVE_ROOM, boothInbox.get(boothInbox.size() - 1).type);
        // A fresh room replaces the destroyed one, so tearDown has a live controller to pause,
        // stop and destroy.
        controller = Rooms.open(BroadActivity.class, "1", "booth", "");
    }

    @Test
    public void chatShowsHistorySendsTextAndShowsTheBooth() {
        RecyclerView list = room.findViewById(R.id.rv_message);
        // The room first loads two history messages, and the send button starts disabled.
        Rooms.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(room.findViewById(R.id.btn_send).isEnabled());
        // Tapping the content field opens an input dialog with its own field and send button,
        // where the text is typed.
        Rooms.click(room.findViewById(R.id.et_content));
        Dialog ime = ShadowDialog.getLatestDialog();
        ((EditText) ime.findViewById(R.id.et_content)).setText("苹果还有吗");
        Rooms.click(ime.findViewById(R.id.btn_send));
        assertEquals("苹果还有吗", boothInbox.get(boothInbox.size() - 1).message);
        assertEquals(3, list.getAdapter().getItemCount());
        // The booth's own message is added to the list but one from user_9 is not, so the count
        // goes from 3 to 4, not 5.
        Rooms.say(booth, "booth_1", TextMsg.newChatText("booth_1", "鲜果小铺", "还有很多", "booth_1", ""));
        Rooms.say(booth, "booth_1", TextMsg.newChatText("user_9", "路人", "不显示", "booth_1", ""));
        assertEquals(4, list.getAdapter().getItemCount());
        // The server ends with three messages: the two from history plus the one sent here.
        Rooms.waitFor(() -> server.booth("1").getAsJsonArray("messages").size() == 3);
    }

    @Test
    public void voiceIsRecordedSentPlayedBackAndAReceivedOneIsFetchedAndPlayed() throws Exception {
        RecyclerView list = room.findViewById(R.id.rv_message);
        Rooms.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // img_auther shows the recorder ar_yy; a touch down, then up about 1.5 s later, records
        // and sends a voice message.
        Rooms.click(room.findViewById(R.id.img_auther));
        View recorder = room.findViewById(R.id.ar_yy);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        long now = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1500); // the app measures the length on the wall clock
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(TextMsg.TYPE_SOUND_ROOM, boothInbox.get(boothInbox.size() - 1).type);
        assertEquals(3, list.getAdapter().getItemCount());
        Rooms.waitFor(() -> server.booth("1").getAsJsonArray("messages").size() == 3);
        // The own voice bubble sits at position 2, after the two history items. Its animation must
        // still run at 1.4 s and have stopped by 2.4 s, around the recorded 1.5 s.
        Rooms.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View own = list.findViewHolderForAdapterPosition(2).itemView;
        playsThenStops(own.findViewById(R.id.id_recorder_length1), own.findViewById(R.id.id_recorder_anim1), 1400, 2400);

        File voice = new File(room.getCacheDir(), "booth.aac");
        // Sixteen frames of 128 ms make 2048 ms of audio, which is why the received bubble must
        // still play at 2000 ms and be stopped by 2100 ms.
        Files.write(voice.toPath(), adts(16));
        TextMsg text = TextMsg.newChatText("booth_1", "鲜果小铺", "", "booth_1", "");
        text.filePath = voice.getPath();
        TIMMessage message = MessageFactory.makeTextMessage(text);
        TIMSoundElem sound = new TIMSoundElem();
        sound.setPath(voice.getPath());
        sound.setDuration(2);
        message.addElement(sound);
        booth.getConversation(TIMConversationType.Group, "booth_1").sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
        // The room lists the booth's voice as a fourth item and stores the file as
        // recorder_audios/booth.aac in external storage.
        assertEquals(4, list.getAdapter().getItemCount());
        Rooms.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        View bubble = list.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "recorder_audios/booth.aac").exists());
        playsThenStops(bubble.findViewById(R.id.id_recorder_length), bubble.findViewById(R.id.id_recorder_anim), 2000, 2100);
    }

    /** Taps a voice bubble: its animation runs at once and still at playingAt ms, and has stopped by stoppedAt ms. */
    private static void playsThenStops(View length, View anim, long playingAt, long stoppedAt) {
        // idleFor advances the main looper's clock, so playingAt and stoppedAt count from the tap
        // and take no real time.
        Rooms.click(length);
        assertTrue(anim.getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(playingAt));
        assertTrue(anim.getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stoppedAt - playingAt));
        assertFalse(anim.getBackground() instanceof AnimationDrawable);
    }

    /** An AAC (ADTS) file of that many frames at 8000 Hz mono, 128 ms each (header and two bytes of data). */
    private static byte[] adts(int frames) {
        // Nine bytes per frame: the seven-byte header is copied in and the two data bytes stay
        // zero, so 16 frames make 144 bytes.
        byte[] data = new byte[frames * 9];
        for (int i = 0; i < data.length; i += 9) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x6C, 0x40, 0x01, 0x3F, (byte) 0xFC}, 0, data, i, 7);
        }
        return data;
    }

    @Test
    public void likeCountsAndAnimatesFollowTogglesOnTheServer() {
        // Records each view added to the cv container, so the test can check that one like adds
        // exactly one heart.
        List<View> hearts = new java.util.ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.cv)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // One like shows count 1, sends TYPE_FABULOUS_ROOM and stores booth_1 in the booth_good
        // history preference.
        Rooms.click(room.findViewById(R.id.iv_good));
        assertEquals("1", Rooms.text(room, R.id.tv_count));
        assertEquals(1, hearts.size());
        assertEquals(TextMsg.TYPE_FABULOUS_ROOM, boothInbox.get(boothInbox.size() - 1).type);
        assertTrue(PreferenceUtils.getHistoryList("booth_good")[0].contains("booth_1"));

        View follow = room.findViewById(R.id.iv_follow);
        // The signed-in user starts out following booth 1. Each tap waits for the server's answer,
        // and the new state is sent to the group as status 0 or 1.
        assertTrue(follow.isSelected());
        Rooms.click(follow);
        Rooms.waitFor(() -> !follow.isSelected());
        assertEquals("关注已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", boothInbox.get(boothInbox.size() - 1).status);
        Rooms.click(follow);
        Rooms.waitFor(follow::isSelected);
        assertEquals("1", boothInbox.get(boothInbox.size() - 1).status);
    }

    @Test
    public void bookingWhileAnotherControlsThenYourTurnControlsTheDevice() throws Exception {
        server.user("13800000002").addProperty("coin", 3); // 小红 can pay for a round of booth 1
        // Once the room offers 开始控制, 小红 takes the device on the server and the booth announces
        // her, after which the room must offer 预约控制.
        Rooms.waitFor(() -> "开始控制".equals(Rooms.text(room, R.id.tv_start_game)));
        Rooms.post("13800000002", "b654321", "/app/Booth/startControlDevice", "{\"booth_id\":\"1\"}");
        Rooms.say(booth, "booth_1", TextMsg.newPlayerText("2", "1", "小红", ""));
        Rooms.waitFor(() -> "预约控制".equals(Rooms.text(room, R.id.tv_start_game)));
        // Booking sends TYPE_APPOINT_GAME and turns the button into 取消预约.
        Rooms.click(room.findViewById(R.id.btn_start_game));
        Rooms.waitFor(() -> "取消预约".equals(Rooms.text(room, R.id.tv_start_game)));
        assertEquals(TextMsg.TYPE_APPOINT_GAME, boothInbox.get(boothInbox.size() - 1).type);

        // 小红 gives the device back and the booth tells user_1 it is their turn; the room answers
        // with a dialog whose btn_start_now starts control.
        Rooms.post("13800000002", "b654321", "/app/Booth/endControlDevice", "{\"booth_id\":\"1\"}");
        TextMsg turn = new TextMsg(TextMsg.TYPE_MY_GAME);
        turn.user_id = "user_1";
        turn.booth_id = "booth_1";
        Rooms.say(booth, "booth_1", turn);
        Rooms.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_now) != null);
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_now));
        // Starting shows the control panel and countdown, announces TYPE_PLAYER and starts the
        // pusher.
        Rooms.waitFor(() -> room.findViewById(R.id.ll_contronal).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_count_down).getVisibility());
        assertEquals(TextMsg.TYPE_PLAYER, boothInbox.get(boothInbox.size() - 1).type);
        assertTrue(isPushing());

        View left = room.findViewById(R.id.btn_left);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the left button stays held: the server receives a left
        // command, and the up button is disabled meanwhile.
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Rooms.waitFor(() -> Rooms.commands(server, "1").contains("\"left\""));
        assertFalse(room.findViewById(R.id.btn_up).isEnabled());

        // Ending takes the 结束控制 label and then a confirm dialog. Afterwards TYPE_CONTROL is the
        // last message, the booth has no controller, the pusher has stopped and the panel is
        // hidden.
        Rooms.waitFor(() -> "结束控制".equals(Rooms.text(room, R.id.tv_start_game)));
        Rooms.click(room.findViewById(R.id.btn_start_game));
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Rooms.waitFor(() -> boothInbox.get(boothInbox.size() - 1).type == TextMsg.TYPE_CONTROL);
        assertFalse(server.booth("1").has("controller"));
        assertFalse(isPushing());
        assertEquals(View.GONE, room.findViewById(R.id.ll_contronal).getVisibility());
    }

    @Test
    public void backWhileControllingAsksBeforeLeaving() throws Exception {
        Rooms.waitFor(() -> "开始控制".equals(Rooms.text(room, R.id.tv_start_game)));
        Rooms.click(room.findViewById(R.id.btn_start_game));
        Rooms.waitFor(() -> room.findViewById(R.id.ll_contronal).getVisibility() == View.VISIBLE);
        // Back during control opens a dialog instead of finishing the room.
        room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(room.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodsPopupShowsDetailReviewsBoothAndOrders() throws Exception {
        // Cart and weigh counts are taken first, so each later step can be checked as exactly one
        // new server record.
        int cart = server.user("13800000001").getAsJsonArray("cart").size();
        int weighs = server.user("13800000001").getAsJsonArray("weighs").size();
        RecyclerView strip = room.findViewById(R.id.rv_shop);
        Rooms.waitFor(() -> strip.getChildCount() == 2);
        // The strip holds two goods; the second, 赣南脐橙, refuses tv_gosmit until a spec is chosen.
        Rooms.click(strip.getChildAt(1));
        Rooms.waitFor(() -> textIn(R.id.vp_search, "赣南脐橙") != null);
        clickIn(R.id.tv_gosmit);
        assertEquals("请选择颜色尺码规格", ShadowToast.getTextOfLatestToast());

        Rooms.click(room.findViewById(R.id.iv_close));
        Rooms.click(strip.getChildAt(0));
        Rooms.waitFor(() -> textIn(R.id.vp_search, "红富士苹果") != null);
        // For 红富士苹果, ll_join adds one cart entry. tv_gosmit then opens GosmiteActivity, but after
        // the second packing option in rv_xgfs is picked, it submits an on-site weighing instead.
        clickIn(R.id.ll_join);
        Rooms.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cart + 1, server.user("13800000001").getAsJsonArray("cart").size());
        clickIn(R.id.tv_gosmit);
        assertEquals(GosmiteActivity.class.getName(), Rooms.next(room).getComponent().getClassName());
        RecyclerView packing = room.findViewById(R.id.vp_search).findViewById(R.id.rv_xgfs);
        Rooms.click(packing.getChildAt(1));
        clickIn(R.id.tv_gosmit);
        Rooms.waitFor(() -> "提交现场称重成功，请留意回复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(weighs + 1, server.user("13800000001").getAsJsonArray("weighs").size());

        ((android.support.v4.view.ViewPager) room.findViewById(R.id.vp_search)).setCurrentItem(2);
        // After the popup's pager moves to page 2, rl_permission appears there and opens
        // QualificationsActivity.
        Rooms.waitFor(() -> room.findViewById(R.id.rl_permission) != null);
        Rooms.click(room.findViewById(R.id.rl_permission));
        assertEquals(QualificationsActivity.class.getName(), Rooms.next(room).getComponent().getClassName());

        // iv_purchase shows the goods layer, whose cart count must come to differ from 0.
        Rooms.click(room.findViewById(R.id.iv_purchase));
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_popgoods).getVisibility());
        Rooms.waitFor(() -> !"0".equals(Rooms.text(room, R.id.tv_car_count)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSheetSharesReportsAndLeavesMessages() throws Exception {
        Rooms.click(room.findViewById(R.id.ll_together));
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.widget.GridView grid = sheet.findViewById(R.id.gridView);
        // The first share target in the grid is clicked, and ShareAction.SHARED gains an entry
        // once the share runs.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Rooms.waitFor(() -> !ShareAction.SHARED.isEmpty());
        Rooms.click(room.findViewById(R.id.ll_together));
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_jbb));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, Rooms.next(room)).setup().get();
        Rooms.click(report.findViewById(R.id.rl_problemtype));
        Rooms.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        ((EditText) report.findViewById(R.id.et_content)).setText("太少了");
        // 太少了 has 3 characters, under the 10 to 100 the commit requires. The next text has 20, so
        // the missing picture is refused next.
        Rooms.click(report.findViewById(R.id.btn_commit));
        assertEquals("请输入举报内容10-100字", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_content)).setText("展台里的水果和描述完全不符，已经多次发生");
        Rooms.allowClick();
        Rooms.click(report.findViewById(R.id.btn_commit));
        assertEquals("请上传举报图片", ShadowToast.getTextOfLatestToast());
        Intent crop = new Intent();
        crop.putExtra("data", android.graphics.Bitmap.createBitmap(150, 150, android.graphics.Bitmap.Config.ARGB_8888));
        // The cropper's answer is handed in directly, with request code 102 and a 150 by 150
        // bitmap.
        report.onActivityResult(102, android.app.Activity.RESULT_OK, crop);
        ((EditText) report.findViewById(R.id.et_phone)).setText("13800000001");
        java.lang.reflect.Field img = ReportActivity.class.getDeclaredField("img");
        img.setAccessible(true);
        // The private img field becomes non-null some time after the cropped picture arrives, and
        // the test waits for it before submitting.
        Rooms.waitFor(() -> readField(img, report) != null);
        Rooms.allowClick();
        Rooms.click(report.findViewById(R.id.btn_commit));
        // A complete report finishes ReportActivity with a success toast.
        Rooms.waitFor(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        Rooms.click(room.findViewById(R.id.ll_together));
        // ll_ly in the share sheet opens InteractionAddActivity, while ll_helpe on the room itself
        // opens InteractionActivity.
        Rooms.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ly));
        assertEquals(InteractionAddActivity.class.getName(), Rooms.next(room).getComponent().getClassName());
        Rooms.click(room.findViewById(R.id.ll_helpe));
        assertEquals(InteractionActivity.class.getName(), Rooms.next(room).getComponent().getClassName());
    }

    @Test
    public void loggedOutChatAndControlOpenTheLogin() throws Exception {
        // With no user signed in, both the chat field and the control button open
        // MailLoginActivity instead of acting.
        UserHelper.get().logout();
        Rooms.click(room.findViewById(R.id.et_content));
        assertEquals(MailLoginActivity.class.getName(), Rooms.next(room).getComponent().getClassName());
        Rooms.click(room.findViewById(R.id.btn_start_game));
        assertEquals(MailLoginActivity.class.getName(), Rooms.next(room).getComponent().getClassName());
    }

    private boolean isPushing() throws ReflectiveOperationException {
        // The pusher is private to the fragment's TXAudioItem, so reflection reads it; the
        // fragment is found by its tag, BroadFragment.
        BroadFragment fragment = (BroadFragment) room.getSupportFragmentManager().findFragmentByTag("BroadFragment");
        java.lang.reflect.Field pusher = TXAudioItem.class.getDeclaredField("mLivePusher");
        pusher.setAccessible(true);
        return ((TXLivePusher) pusher.get(fragment.getAudioItem())).isPushing();
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError so the read can sit inside a
     * waitFor lambda.
     */
    private static Object readField(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private String textIn(int container, String text) {
        // FIND_VIEWS_WITH_TEXT matches any view under the container whose text contains the given
        // text, ignoring case. Returning the text or null suits waitFor's checks.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        room.findViewById(container).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : text;
    }

    /**
     * Looks the id up under vp_search, so the click lands on the goods popup's view.
     */
    private void clickIn(int id) {
        Rooms.click(room.findViewById(R.id.vp_search).findViewById(id));
    }
}
