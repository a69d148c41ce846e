/*
 * Robolectric tests of Home_Activity's start, its menus and its back handling. They cover the
 * launcher intent, the merchant details filled in from preferences, the two buttons of the log-out
 * dialog, the intents behind the options items, and back on the entry form and on tracking. Each
 * test starts its own signed-in activity through SignedIn and idles the main looper after clicks
 * so that posted work runs before the assertions.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreria.codecompiler.marchantdelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenusTest {

    @Test
    public void launcherStartsHomeWithTheSignedInMerchant() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must resolve to Home_Activity itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Home_Activity.class.getName(), launch.getComponent().getClassName());

        Home_Activity activity = SignedIn.start("uid-start", launch);

        // UID, Name and Mobile are static fields on Home_Activity, filled from the Login
        // preferences that SignedIn wrote.
        assertEquals("uid-start", Home_Activity.UID);
        assertEquals("Karim", Home_Activity.Name);
        assertEquals("01711111111", Home_Activity.Mobile);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.marchant_container);
        assertTrue(shown instanceof Mar_Home_Fragment);
        assertEquals("home_main", shown.getTag());
        assertTrue(activity.findViewById(R.id.marchant_nav) instanceof BottomNavigationView);
        // A fresh RoboMenu collects what onCreateOptionsMenu inflates, so the four items can be
        // looked up without a toolbar.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int id : new int[]{R.id.menu_support, R.id.menu_share, R.id.menu_more, R.id.menu_developer}) {
            assertNotNull(menu.findItem(id));
        }
    }

    private static AlertDialog logOutDialog(Home_Activity activity) {
        activity.findViewById(R.id.menu_logOut).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The log-out dialog must not close on back, so one of its buttons has to be pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    @Test
    public void logOutButtonWritesLoggedOutAndFinishes() {
        Home_Activity activity = SignedIn.start("uid-logout");
        logOutDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The default of true means a missing key fails the test; the positive button must have
        // written false.
        assertFalse(login().getBoolean("LoginStatus", true));
    }

    @Test
    public void closeAppButtonFinishesAndWritesNothing() {
        Home_Activity activity = SignedIn.start("uid-close");
        logOutDialog(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // contains fails if any LoginStatus was written, true or false.
        assertFalse(login().contains("LoginStatus"));
    }

    /**
     * Opens the support dialog from the options menu, presses one button and returns the activity
     * it started, or null if none.
     */
    private static Intent supportChoice(ShadowActivity shadow, int button) {
        shadow.clickMenuItem(R.id.menu_support);
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void optionsItemsStartTheirIntents() {
        Home_Activity activity = SignedIn.start("uid-menu");
        ShadowActivity shadow = shadowOf(activity);

        Intent dial = supportChoice(shadow, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01700000000", dial.getDataString());
        Intent mail = supportChoice(shadow, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        shadow.clickMenuItem(R.id.menu_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadow.clickMenuItem(R.id.menu_more);
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the prefix is checked, so the publisher id can change without breaking this test.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        shadow.clickMenuItem(R.id.menu_developer);
        assertEquals("https://studio.example/our-services/mobile-application/",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnEntryFormClosesOnlyOnASecondPressWithinTwoSeconds() {
        Home_Activity activity = SignedIn.start("uid-back");

        activity.onBackPressed();
        assertEquals("এপ থেকে বের হতে পুনরায় ব্যাক বাটন চাপুন", ShadowToast.getTextOfLatestToast());
        // At exactly 2000 ms a press no longer counts as the second one. The press right after it
        // does close the activity, so the window is measured from the latest press, not the first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTrackingReturnsToEntryForm() {
        Home_Activity activity = SignedIn.start("uid-back-tracking");
        activity.findViewById(R.id.menu_tracking).performClick();
        shadowOf(getMainLooper()).idle();

        // Back from tracking returns to the entry form instead of closing, and the bottom bar's
        // selection moves back with it.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.marchant_container) instanceof Mar_Home_Fragment);
        assertEquals(R.id.menu_entry,
                ((BottomNavigationView) activity.findViewById(R.id.marchant_nav)).getSelectedItemId());
    }
}
