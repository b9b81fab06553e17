package solraren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fantasticringtones.solraren.R;

import device.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's screens on the device stand-ins, and drives them as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpDevice() {
        Device.setUp();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle(0);
        return controller;
    }

    /** Runs what the main looper has due within the next ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work finish: the install threads post back to the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static GridView grid(Activity screen) {
        return screen.findViewById(R.id.main_view);
    }

    static View row(Activity screen, int position) {
        return grid(screen).getChildAt(position);
    }

    /** Taps a row's name; the adapters act on a tap 10 ms later. */
    static void tap(Activity screen, int position) {
        row(screen, position).findViewById(R.id.ringtone_text_btn).performClick();
        idle(10);
    }

    /** Opens a row's "set as" dialog with its arrow and returns the dialog's list. */
    static ListView setAs(Activity screen, int position) {
        row(screen, position).findViewById(R.id.rstrelica_btn).performClick();
        return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    static String label(ListView list, int option) {
        View item = list.getAdapter().getView(option, null, list);
        return ((TextView) item.findViewById(R.id.textView26)).getText().toString();
    }

    /** Picks option (0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favourite) for a row. */
    static void choose(Activity screen, int position, int option) {
        ListView list = setAs(screen, position);
        shadowOf(list).performItemClick(option);
        idle(0);
    }

    /** Opens the menu dialog with the bar's menu button and picks the item at position. */
    static void menu(Activity screen, int position) {
        screen.findViewById(R.id.sharebtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.findViewById(androidx.appcompat.R.id.select_dialog_listview);
        shadowOf(items).performItemClick(position);
        idle(0);
    }
}
