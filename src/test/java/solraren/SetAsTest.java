/*
 * Exercises each option of a row's set-as dialog end to end: the copy on external storage, its
 * MediaStore row, the system default, the saved preference and the toast. Installs run in the
 * background and are awaited on the preference they set, while removals are checked at once. The
 * contact option is finished by handing the screen a pick result.
 */
package solraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListView;

import com.fantasticringtones.solraren.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import solraren.activity.FActivity;
import solraren.activity.MainActivity;
import solraren.activity.NotifyActivity;
import solraren.data_model.MyRingtone;

import java.io.File;

/** The "set as" dialog and what each of its options does. */
public class SetAsTest extends AppTest {

    private static Uri systemDefault(int type) {
        return RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), type);
    }

    private static String pref(String key) {
        // Returns null when the key is absent; installs write the ringtone, notification and alarm
        // keys.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(key, null);
    }

    private static Cursor mediaRow(Uri uri) {
        // Column 0 is the file path and 1 to 3 are the ringtone, notification and alarm flags,
        // which is what the isColumn arguments index.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.Audio.Media.IS_RINGTONE,
                        MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM}, null, null, null);
    }

    @Test
    public void dialogLabelsFollowTheTonesState() throws Exception {
        MainActivity screen = open(MainActivity.class).get();
        ListView list = setAs(screen, 1);
        // Six items: the five options of AppTest.choose, then cancel at index 5.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(text(R.string.ctx_menu_install_ringtone), label(list, 0));
        assertEquals(text(R.string.ctx_menu_install_contact), label(list, 1));
        assertEquals(text(R.string.ctx_menu_install_favorite), label(list, 4));
        assertEquals(text(R.string.ctx_menu_cancel), label(list, 5));

        // Clicking the list installs row 1 as the ringtone; the preference is awaited before row 1
        // is made a favourite.
        shadowOf(list).performItemClick(0);
        await(() -> pref("ringtone") != null);
        choose(screen, 1, 4);
        // A dialog built anew shows uninstall labels for the two installed options, while
        // notification still offers install.
        list = setAs(screen, 1);
        assertEquals(text(R.string.ctx_menu_uninstall_ringtone), label(list, 0));
        assertEquals(text(R.string.ctx_menu_install_notification), label(list, 2));
        assertEquals(text(R.string.ctx_menu_uninstall_favorite), label(list, 4));
    }

    /** Installs option's type for row 0 of screen, checks the copy, its row and the default, then removes it. */
    private static void installAndRemove(Activity screen, int option, int type, String dir, String key,
                                         String fileName, int isColumn) throws Exception {
        File copy = new File(Environment.getExternalStorageDirectory(), dir + "/" + fileName);
        choose(screen, 0, option);
        // Waits until the background install has written the file name to the preference.
        await(() -> fileName.equals(pref(key)));
        assertTrue(copy.exists());
        Uri tone = systemDefault(type);
        // The new default must point at a MediaStore row whose path is the copy and whose flag for
        // this type is 1.
        try (Cursor row = mediaRow(tone)) {
            assertTrue(row.moveToFirst());
            assertEquals(copy.getAbsolutePath(), row.getString(0));
            assertEquals(1, row.getInt(isColumn));
        }
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        // Choosing the same option again removes the install at once, with no await, including the
        // MediaStore row the default pointed at.
        choose(screen, 0, option);
        assertFalse(copy.exists());
        assertNull(systemDefault(type));
        assertEquals("tttccc", pref(key));
        try (Cursor row = mediaRow(tone)) {
            assertFalse(row.moveToFirst());
        }
    }

    @Test
    public void setsAndRemovesThePhoneRingtone() throws Exception {
        MainActivity screen = open(MainActivity.class).get();
        // Row 0 of the soundboard is morning_bell.wav, and flag column 1 is IS_RINGTONE.
        installAndRemove(screen, 0, RingtoneManager.TYPE_RINGTONE, "ringtones", "ringtone", "morning_bell.wav", 1);
        assertEquals(text(R.string.ctx_menu_install_ringtone), label(setAs(screen, 0), 0));
    }

    @Test
    public void setsAndRemovesNotificationAndAlarmSounds() throws Exception {
        NotifyActivity screen = open(NotifyActivity.class).get();
        // The same notification tone is installed as notification and as alarm, each time into its
        // own folder with its own flag column, 2 then 3.
        installAndRemove(screen, 2, RingtoneManager.TYPE_NOTIFICATION, "notifications", "notification", "short_ping.wav", 2);
        installAndRemove(screen, 3, RingtoneManager.TYPE_ALARM, "alarms", "alarm", "short_ping.wav", 3);
    }

    @Test
    public void removingOneToneLeavesTheDefaultsOfOthers() throws Exception {
        // Row 0 is the ringtone and row 1 the alarm; removing the alarm must leave the ringtone's
        // default and preference as they were.
        MainActivity screen = open(MainActivity.class).get();
        choose(screen, 0, 0);
        await(() -> pref("ringtone") != null);
        Uri ringtone = systemDefault(RingtoneManager.TYPE_RINGTONE);
        choose(screen, 1, 3);
        await(() -> pref("alarm") != null);

        choose(screen, 1, 3);
        assertNull(systemDefault(RingtoneManager.TYPE_ALARM));
        assertEquals(ringtone, systemDefault(RingtoneManager.TYPE_RINGTONE));
        assertEquals("morning_bell.wav", pref("ringtone"));
    }

    @Test
    public void setsAContactsRingtone() throws Exception {
        MainActivity screen = open(MainActivity.class).get();
        // The contact option on row 2 starts ACTION_PICK, and the test answers it with contact id
        // 2 as the picker would.
        choose(screen, 2, 1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // A contact's copy goes to a Ringtones folder with a capital R, not the ringtones folder
        // of option 0.
        File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/sunny_beat.wav");
        assertTrue(copy.exists());
        // The contact's CUSTOM_RINGTONE must name a MediaStore row that points at the copy and is
        // flagged as a ringtone.
        try (Cursor row = screen.getContentResolver().query(contact,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            try (Cursor tone = mediaRow(Uri.parse(row.getString(0)))) {
                assertTrue(tone.moveToFirst());
                assertEquals(copy.getAbsolutePath(), tone.getString(0));
                assertEquals(1, tone.getInt(1));
            }
        }
        assertEquals(text(R.string.set_as_contact_ringtone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesScreenListsFavouritesAndDropsUnfavourited() throws Exception {
        ActivityController<MainActivity> soundboard = open(MainActivity.class);
        // Row 1 is made a favourite through setAs and row 2 through the dialog, so Sunny Beat, row
        // 2, is expected second.
        soundboard.get().setAs(4, 1);
        choose(soundboard.get(), 2, 4);
        assertEquals(text(R.string.set_as_favorite_ringtone), ShadowToast.getTextOfLatestToast());
        soundboard.pause();

        ActivityController<FActivity> favourites = open(FActivity.class);
        assertEquals(2, grid(favourites.get()).getAdapter().getCount());
        assertEquals("Sunny Beat", ((MyRingtone) grid(favourites.get()).getAdapter().getItem(1)).getCustomizedName());

        choose(favourites.get(), 1, 2);
        await(() -> "sunny_beat.wav".equals(pref("notification")));
        // Unfavouriting the first entry finishes the screen, and a new instance must list only
        // Sunny Beat.
        choose(favourites.get(), 0, 4);
        assertTrue(favourites.get().isFinishing());
        favourites.pause();
        FActivity again = open(FActivity.class).get();
        assertEquals(1, grid(again).getAdapter().getCount());
        assertEquals("Sunny Beat", ((MyRingtone) grid(again).getAdapter().getItem(0)).getCustomizedName());
    }
}
