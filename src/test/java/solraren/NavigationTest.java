/*
 * Checks where the bottom-bar buttons, the back key and the menu dialog lead, from the intent each
 * screen records as started rather than by really switching screens. A screen that leaves is
 * expected to finish, so most checks open a fresh instance first. The menu test relies on the
 * order of the menu dialog's items, and the exit checks on the dialog shown after a back press or
 * the exit item.
 */
package solraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fantasticringtones.solraren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import solraren.activity.FActivity;
import solraren.activity.InfoApp;
import solraren.activity.MainActivity;
import solraren.activity.NotifyActivity;

/** The screens, the bottom bar, the menu dialog and the ads. */
public class NavigationTest extends AppTest {

    /**
     * Clicks the button, runs the main looper once and compares the started intent's class;
     * getNextStartedActivity also removes that intent from the record.
     */
    private static void assertLeavesFor(Activity screen, int button, Class<?> next) {
        screen.findViewById(button).performClick();
        idle(0);
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoScreenShowsItsPrivacyPolicyLink() {
        InfoApp screen = open(InfoApp.class).get();
        TextView link = screen.findViewById(R.id.textView10);
        // The privacy link must be one URLSpan, and LinkMovementMethod is needed for a tap on that
        // span to open it.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertTrue(spans[0].getURL().contains("privacy-policy"));
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void barButtonsMoveBetweenTheScreens() {
        MainActivity main = open(MainActivity.class).get();
        assertLeavesFor(main, R.id.notifbtn, NotifyActivity.class);
        // Leaving the soundboard finishes it, so each later check opens a fresh one.
        assertTrue(main.isFinishing());
        assertLeavesFor(open(MainActivity.class).get(), R.id.favorbtn, FActivity.class);
        assertLeavesFor(open(MainActivity.class).get(), R.id.infoButton, InfoApp.class);
        assertLeavesFor(open(FActivity.class).get(), R.id.homeButton, MainActivity.class);
        assertLeavesFor(open(InfoApp.class).get(), R.id.notifbtn, NotifyActivity.class);

        main = open(MainActivity.class).get();
        // More apps starts an ACTION_VIEW intent, and the next and previous buttons swap
        // container_bb and container_bb2 in place.
        main.findViewById(R.id.moreappsButton).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.nextSButton).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.container_bb).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_bb2).getVisibility());
        main.findViewById(R.id.nextPButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_bb).getVisibility());
    }

    @Test
    public void backReturnsToTheSoundboardWhichAsksBeforeExit() {
        FActivity favourites = open(FActivity.class).get();
        // Back on favourites starts the soundboard instead of only closing the screen.
        favourites.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = open(MainActivity.class).get();
        main.onBackPressed();
        // idle(500) runs main-looper work due within half a second before the exit dialog is
        // fetched.
        idle(500);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage());
        // The negative button keeps the soundboard open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second back press must build a new dialog; its positive button then finishes the
        // screen.
        assertFalse(exit == ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuItemsDoWhatTheySay() {
        MainActivity main = open(MainActivity.class).get();
        // Menu positions 0 to 3 open the like link, a market search, a page ending in the package
        // name and a share chooser.
        menu(main, 0);
        assertEquals(main.getString(R.string.option_menu_like_link),
                shadowOf(main).getNextStartedActivity().getDataString());
        menu(main, 1);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search"));
        menu(main, 2);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith(main.getPackageName()));
        menu(main, 3);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Item 6 starts nothing and closes the dialog, and item 5 asks the same exit question as
        // the back key.
        menu(main, 6);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        menu(main, 5);
        assertEquals("Are you sure you want to exit?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void bannerIsRemovedAndLeavingTheNotificationsScreenGoesOn() {
        NotifyActivity screen = open(NotifyActivity.class).get();
        // The banner container of the notifications screen must hold no view.
        assertEquals(0, ((RelativeLayout) screen.findViewById(R.id.adViewCont)).getChildCount());
        assertLeavesFor(screen, R.id.favorbtn, FActivity.class);
        assertTrue(screen.isFinishing());
        assertLeavesFor(open(NotifyActivity.class).get(), R.id.infoButton, InfoApp.class);
        NotifyActivity back = open(NotifyActivity.class).get();
        // Back on the notifications screen returns to the soundboard.
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
