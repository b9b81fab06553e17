/*
 * Runs one scenario against the soundboard, notifications and favourites adapters: play, stop,
 * switch rows, play to the end and play again, then a burst of quick taps. Each adapter hands out
 * its RingtonePlayer, and the clip length the player reports tells which row's clip is loaded. Row
 * images are told apart by the drawable resource they were created from, so each screen passes its
 * own normal and active resources.
 */
package solraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fantasticringtones.solraren.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import solraren.activity.FActivity;
import solraren.activity.MainActivity;
import solraren.activity.NotifyActivity;
import solraren.adapter.ButtonAdapter;
import solraren.adapter.FtButtonAdapter;
import solraren.adapter.NtButtonAdapter;
import solraren.media.RingtonePlayer;

import java.util.function.Supplier;

/** A tap plays a row's clip, a second tap stops it, a tap on another row switches. */
public class PlaybackTest extends AppTest {

    private static int image(Activity screen, int position) {
        // Returns the resource id Robolectric recorded for the row's play image drawable.
        ImageView image = row(screen, position).findViewById(R.id.ringtone_btn);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Clip lengths (firstMs, secondMs of rows 0 and 1) tell which clip a player holds. */
    private static void playStopSwitchEnd(Activity screen, Supplier<RingtonePlayer> player,
                                          int[] normal, int[] active, int firstMs, int secondMs) {
        tap(screen, 0);
        assertTrue(player.get().isPlaying());
        assertEquals(firstMs, player.get().get_trajanje_ms2());
        assertEquals(active[0], image(screen, 0));

        tap(screen, 0);
        assertFalse(player.get().isPlaying());
        assertEquals(normal[0], image(screen, 0));

        // Row 0 starts again and row 1 then takes over, so the player must now report row 1's
        // length.
        tap(screen, 0);
        tap(screen, 1);
        assertTrue(player.get().isPlaying());
        assertEquals(secondMs, player.get().get_trajanje_ms2());
        assertEquals(active[1], image(screen, 1));

        tap(screen, 1);
        assertFalse(player.get().isPlaying());

        tap(screen, 1);
        // Idling for secondMs, the clip's own length, lets it reach its end, and the image must
        // reset with no tap.
        idle(secondMs);
        assertFalse(player.get().isPlaying());
        assertEquals(normal[1], image(screen, 1));

        // RingtonePlayer drops a MediaPlayer whose wrapped completion listener has fired, so
        // playing again depends on the tap loading the clip anew.
        tap(screen, 1);
        assertTrue("plays again after its clip ended", player.get().isPlaying());
    }

    /** Taps rows 0, 1, 0 before the adapter acts: the last two taps switch with no view focused. */
    private static void quickTaps(Activity screen, Supplier<RingtonePlayer> player, int firstMs) {
        // No looper time passes between the three clicks; only the idle below lets the adapter act
        // on them.
        for (int position : new int[]{0, 1, 0}) {
            row(screen, position).findViewById(R.id.ringtone_text_btn).performClick();
        }
        idle(10);
        assertTrue(player.get().isPlaying());
        assertEquals(firstMs, player.get().get_trajanje_ms2());
    }

    @Test
    public void soundboardPlaysStopsSwitchesAndEnds() {
        MainActivity screen = open(MainActivity.class).get();
        ButtonAdapter adapter = (ButtonAdapter) grid(screen).getAdapter();
        playStopSwitchEnd(screen, adapter::getRingtonePlayer,
                new int[]{R.drawable.button_regular_1, R.drawable.button_regular_2},
                new int[]{R.drawable.button_clicked_1, R.drawable.button_clicked_2}, 1000, 1500);
        // Row 1 is still playing after the scenario, so a regained window focus must leave its
        // equalizer animation running.
        adapter.onWindowFocusChanged(true);
        ImageView equalizer = row(screen, 1).findViewById(R.id.ekvilajzer);
        assertTrue(((AnimationDrawable) equalizer.getDrawable()).isRunning());
        quickTaps(screen, adapter::getRingtonePlayer, 1000);
    }

    @Test
    public void notificationsScreenPlaysStopsSwitchesAndEnds() {
        NotifyActivity screen = open(NotifyActivity.class).get();
        NtButtonAdapter adapter = (NtButtonAdapter) grid(screen).getAdapter();
        playStopSwitchEnd(screen, adapter::getRingtonePlayer,
                new int[]{R.drawable.button_item_normal1, R.drawable.button_item_normal1},
                new int[]{R.drawable.button_item_pressed1, R.drawable.button_item_pressed1}, 500, 1000);
        quickTaps(screen, adapter::getRingtonePlayer, 500);
    }

    @Test
    public void favouritesScreenPlaysStopsSwitchesAndEnds() {
        ActivityController<MainActivity> soundboard = open(MainActivity.class);
        // Rows 0 and 1 become favourites and the soundboard is paused, so the favourites screen
        // lists the same two clips of 1000 and 1500 ms.
        soundboard.get().setAs(4, 0);
        soundboard.get().setAs(4, 1);
        soundboard.pause();
        FActivity screen = open(FActivity.class).get();
        FtButtonAdapter adapter = (FtButtonAdapter) grid(screen).getAdapter();
        playStopSwitchEnd(screen, adapter::getRingtonePlayer,
                new int[]{R.drawable.button_regular_1, R.drawable.button_regular_2},
                new int[]{R.drawable.button_clicked_1, R.drawable.button_clicked_2}, 1000, 1500);
        adapter.onWindowFocusChanged(true);
        quickTaps(screen, adapter::getRingtonePlayer, 1000);
    }
}
