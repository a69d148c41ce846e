/*
 * Robolectric tests of the tracking and history lists. Orders are pushed straight into the
 * in-memory database before the activity starts for one merchant. Each list is then opened from
 * the bottom bar and its rows compared as name:status pairs. Together the tests check which orders
 * reach which list, the order rows appear in, the empty case, and a recreate while a list is still
 * loading.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    /**
     * Every stored order is picked up; complete sets both way and delivered, so Item_Adapter
     * labels it delivered, and otherwise labels it picked up.
     */
    private static void store(String name, String marchant, boolean complete) {
        FirebaseDatabase.getInstance().getReference().child("ORDER").push().setValue(
                new ITEM("16-Dec-2026 02:05 PM", name, "+8801700000001", "Mirpur", "parcel",
                        marchant, true, complete, complete));
    }

    /** Taps a bottom-bar item and reads the name and status of each row of the list it shows. */
    private static String rows(Home_Activity activity, int item, int list) {
        activity.findViewById(item).performClick();
        // Lets the fragment switch and the database answer run before the rows are read.
        shadowOf(getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(list);
        StringBuilder rows = new StringBuilder();
        // getChildCount counts the rows laid out, not the adapter's items.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.append(((TextView) recyclerView.getChildAt(i).findViewById(R.id.tv_item_name)).getText())
                    .append(':')
                    .append(((TextView) recyclerView.getChildAt(i).findViewById(R.id.tv_item_status)).getText())
                    .append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void trackingAndHistoryShowThisMerchantsOrdersNewestFirst() {
        // Push keys grow with each store, so A is the oldest and F the newest. Incomplete orders
        // belong in tracking and completed ones in history, each newest first, and C and E belong
        // to another merchant.
        store("A", "uid-lists", false);
        store("B", "uid-lists", true);
        store("C", "uid-other", false);
        store("D", "uid-lists", false);
        store("E", "uid-other", true);
        store("F", "uid-lists", true);
        Home_Activity activity = SignedIn.start("uid-lists");

        assertEquals("D:পিক আপ হয়েছে A:পিক আপ হয়েছে",
                rows(activity, R.id.menu_tracking, R.id.rv_mar_tracking));
        assertEquals("F:ডেলিভারি সম্পন্ন B:ডেলিভারি সম্পন্ন",
                rows(activity, R.id.menu_history, R.id.rv_mar_history));
    }

    @Test
    public void merchantWithNoOrdersIsToldSoOnBothLists() {
        store("A", "uid-other", false);
        Home_Activity activity = SignedIn.start("uid-none");

        assertEquals("", rows(activity, R.id.menu_tracking, R.id.rv_mar_tracking));
        assertEquals("কোন তথ্য পাওয়া যায়নি", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(activity, R.id.menu_history, R.id.rv_mar_history));
        // One "no information found" toast per list, so two in all.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void turningTheScreenWhileTheListLoadsShowsItAgain() {
        ActivityController<Home_Activity> controller = SignedIn.controller("uid-turn", null);
        // This puts the tracking fragment in place without idling, so its database answer is still
        // queued when the activity is recreated.
        controller.get().findViewById(R.id.menu_tracking).performClick();
        controller.get().getSupportFragmentManager().executePendingTransactions();

        controller.recreate();
        shadowOf(getMainLooper()).idle();

        assertEquals("কোন তথ্য পাওয়া যায়নি", ShadowToast.getTextOfLatestToast());
        // The latest progress dialog is closed, so no dialog is left spinning after the recreate.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
