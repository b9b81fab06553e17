/*
 * Checks what the soundboard and notifications screens list, and that changes made on one screen
 * instance reach the next. Each state test acts on a screen, pauses it, then opens a fresh
 * instance that must show those changes in its option labels, files and system defaults.
 */
package solraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.RingtoneManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.fantasticringtones.solraren.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import solraren.activity.InfoApp;
import solraren.activity.MainActivity;
import solraren.activity.NotifyActivity;

import java.io.File;

/** The lists of the screens, saved between them. */
public class ListTest extends AppTest {

    private static String name(android.app.Activity screen, int position) {
        return ((Button) row(screen, position).findViewById(R.id.ringtone_text_btn)).getText().toString();
    }

    @Test
    public void soundboardListsTheRingtonesByName() {
        MainActivity screen = open(MainActivity.class).get();
        // Exactly three rows are expected, in the order of the names checked below.
        assertEquals(3, grid(screen).getChildCount());
        assertEquals("Morning Bell", name(screen, 0));
        assertEquals("Night Drive", name(screen, 1));
        assertEquals("Sunny Beat", name(screen, 2));
        assertEquals(text(R.string.app_name), ((TextView) screen.findViewById(R.id.main_title)).getText());
        assertEquals("0", screen.read("aclnFile"));
        assertEquals("0", screen.read("kntFile"));
    }

    @Test
    public void notificationsScreenListsTheNotificationTones() {
        NotifyActivity screen = open(NotifyActivity.class).get();
        assertEquals(2, grid(screen).getChildCount());
        assertEquals("Short Ping", name(screen, 0));
        assertEquals("Soft Chime", name(screen, 1));
    }

    @Test
    public void flagsAndUrisSurviveLeavingTheScreen() throws Exception {
        // Options are numbered as in AppTest.choose, so row 0 becomes a favourite and row 1 the
        // ringtone.
        ActivityController<MainActivity> first = open(MainActivity.class);
        first.get().setAs(4, 0);
        first.get().setAs(0, 1);
        // The ringtone install runs in the background, so its default must be set before the
        // screen is paused.
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(first.get(), RingtoneManager.TYPE_RINGTONE) != null);
        first.pause();

        MainActivity next = open(MainActivity.class).get();
        // flagovi_tren gives a row's option labels by option index: installed options show
        // uninstall labels, and row 0, only a favourite, still offers the ringtone.
        assertEquals(text(R.string.ctx_menu_uninstall_favorite), next.flagovi_tren(0)[4]);
        assertEquals(text(R.string.ctx_menu_uninstall_ringtone), next.flagovi_tren(1)[0]);
        assertEquals(text(R.string.ctx_menu_install_ringtone), next.flagovi_tren(0)[0]);
        // The new instance uninstalls row 1's ringtone with nothing but the state restored from
        // the first instance.
        next.setAs(0, 1);
        assertNull("the saved uri unsets the default",
                RingtoneManager.getActualDefaultRingtoneUri(next, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void uninstallAllRemovesEveryCopyAndResetsThePrefs() throws Exception {
        ActivityController<MainActivity> soundboard = open(MainActivity.class);
        MainActivity screen = soundboard.get();
        // Row 0 becomes the ringtone and row 1 the alarm, each awaited before the next, so both
        // copies exist before the info screen removes them.
        screen.setAs(0, 0);
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE) != null);
        screen.setAs(3, 1);
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM) != null);
        soundboard.pause();
        File sd = Environment.getExternalStorageDirectory();
        assertTrue(new File(sd, "alarms/night_drive.wav").exists());

        ActivityController<InfoApp> info = open(InfoApp.class);
        // Item 4 of the info screen's menu dialog is the uninstall-all action under test.
        menu(info.get(), 4);
        info.pause();
        assertFalse(new File(sd, "ringtones/morning_bell.wav").exists());
        assertFalse(new File(sd, "alarms/night_drive.wav").exists());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM));
        // All three keys must read "tttccc", the same value SetAsTest expects after a single
        // removal.
        for (String key : new String[]{"ringtone", "notification", "alarm"}) {
            assertEquals("tttccc", PreferenceManager.getDefaultSharedPreferences(screen).getString(key, null));
        }
        MainActivity next = open(MainActivity.class).get();
        // Install labels on a fresh soundboard show that the saved flags were cleared, not just
        // the files and defaults.
        assertEquals(text(R.string.ctx_menu_install_ringtone), next.flagovi_tren(0)[0]);
        assertEquals(text(R.string.ctx_menu_install_alarm), next.flagovi_tren(1)[3]);
    }
}
