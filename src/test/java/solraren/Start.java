/*
 * Launches the manifest's launcher activity under Robolectric, after Device.setUp has mounted
 * storage and installed the MediaStore and contacts providers. It runs the activity to the resumed
 * state, drains the main looper, then lays out the window at screen size and saves its drawing as
 * a PNG. printGrid walks the same view tree depth-first to the first GridView and prints each
 * child through texts.
 */
package solraren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): launches the manifest's launcher activity as Android would, writes a
 * screenshot of its window to target/screenshot.png and prints the rows that its grid shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // This must run before the activity is built, so the providers exist when the app first
        // queries them.
        Device.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity, launch is null and the next line throws
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs tasks posted during setup, such as the stub AdView's no-fill callback,
        // before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the window to the screen's pixel size, so its bounds match the
        // bitmap drawn into below.
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        Bitmap shot = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        printGrid(window);
    }

    /** Prints the texts of each row of the first grid in the window. */
    private static boolean printGrid(View view) {
        // A GridView holds views only for items laid out on screen, so items beyond the screen are
        // not printed; returning true stops the search of parent groups.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("Row " + (i + 1) + ": " + texts(grid.getChildAt(i)).trim());
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (printGrid(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        // start ignores this result, so a window with no grid prints nothing after the screenshot
        // line.
        return false;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
