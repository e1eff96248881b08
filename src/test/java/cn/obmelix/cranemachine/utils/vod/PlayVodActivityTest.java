/*
 * Launches PlayVodActivity on a replay URL and feeds it player events by calling onPlayEvent
 * directly. After each step it checks the play button's icon, the seek bar and the two time
 * labels. The pause icon shows right after launch, a progress event sets the bar and times, taps
 * toggle the icon, and event 2006 resets everything.
 */
package cn.obmelix.cranemachine.utils.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The replay player on the LiteAV stand-in, which reports progress as the SDK does. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityTest {

    private static int shownButton(PlayVodActivity player) {
        // Compares icons by the drawable resource the button's image was created from, so the
        // check can name the selector resource itself.
        return shadowOf(((ImageButton) player.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    private static String text(PlayVodActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheReplayWithPauseSeekBarAndTimes() {
        // A bare activity serves only as the context newIntent needs.
        Activity room = Robolectric.buildActivity(Activity.class).get();
        PlayVodActivity player = Robolectric.buildActivity(PlayVodActivity.class,
                PlayVodActivity.newIntent(room, "http://video.example/replay_1.mp4")).setup().get();
        assertEquals(R.drawable.selector_btn_pause, shownButton(player));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS", 65);
        progress.putInt("EVT_PLAY_DURATION", 125);
        progress.putInt("EVT_PLAYABLE_DURATION", 80);
        // Values are seconds: progress 65 shows as 01:05 and duration 125 as 02:05, while the
        // bar's max and position take the raw numbers.
        player.onPlayEvent(2005, progress);
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        assertEquals(125, seekBar.getMax());
        assertEquals(65, seekBar.getProgress());
        assertEquals("01:05", text(player, R.id.tv_current_time));
        assertEquals("02:05", text(player, R.id.tv_duration));

        Screens.tap(player.findViewById(R.id.btn_play));
        assertEquals(R.drawable.selector_btn_play, shownButton(player));
        Screens.tap(player.findViewById(R.id.btn_play));
        assertEquals(R.drawable.selector_btn_pause, shownButton(player));

        // Moving the bar in code also updates the current-time label: 30 shows as 00:30.
        seekBar.setProgress(30);
        assertEquals("00:30", text(player, R.id.tv_current_time));

        // Event 2006 with no values puts the bar back to 0, the time to 00:00 and the button to
        // the play icon.
        player.onPlayEvent(2006, new Bundle());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", text(player, R.id.tv_current_time));
        assertEquals(R.drawable.selector_btn_play, shownButton(player));
    }
}
