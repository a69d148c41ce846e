/*
 * Robolectric tests of the merchant's order entry form. Each test starts Home_Activity signed in
 * through SignedIn, fills the four fields and clicks submit, then reads back what the in-memory
 * database holds for that merchant's UID. Every test uses its own UID, so orders written by one
 * test never match another test's query. The main looper is idled after each click and each query
 * because the database answers through posted main-thread messages.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

    /**
     * The item text is always the same, so only the name, phone and address vary; idling runs the
     * click's queued work and any database answers before the caller asserts.
     */
    private static void submit(Home_Activity activity, String name, String phone, String address) {
        ((EditText) activity.findViewById(R.id.et_mar_customerName)).setText(name);
        ((EditText) activity.findViewById(R.id.et_mar_customerPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_mar_customerAddress)).setText(address);
        ((EditText) activity.findViewById(R.id.et_mar_customerItem)).setText("2 kg rice");
        activity.findViewById(R.id.btn_mar_submit).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Null means that field passed validation or was never checked.
     */
    private static CharSequence error(Home_Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    /** The merchant's orders as the database returns them. */
    private static List<ITEM> orders(String uid) {
        final List<ITEM> orders = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("ORDER")
                .orderByChild("marchant").equalTo(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            orders.add(child.getValue(ITEM.class));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // The listener runs only when the looper is idled, so returning before this would always
        // give an empty list.
        shadowOf(getMainLooper()).idle();
        return orders;
    }

    @Test
    public void validEntryStoresOneOrderThenShowsAFreshForm() {
        // A zone where it is now about two in the afternoon, so a 24-hour stamp would read 14.
        TimeZone zone = TimeZone.getDefault();
        // Works out a whole-hour offset between -12 and +11 that puts local time at 14:xx. With
        // UTC hour 9: (14-9+36)%24-12 = 41%24-12 = 5, and 9+5 = 14. With hour 20: 30%24-12 = -6,
        // and 20-6 = 14. The +36 keeps the dividend positive so that % never goes negative.
        int offset = (14 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        try {
            Home_Activity activity = SignedIn.start("uid-entry");
            Object form = activity.getSupportFragmentManager().findFragmentByTag("home_main");
            submit(activity, "Rahim", "01700000001", "Mirpur 1, Dhaka");

            List<ITEM> orders = orders("uid-entry");
            assertEquals(1, orders.size());
            ITEM order = orders.get(0);
            assertEquals("Rahim", order.getName());
            // The stored number has +88 in front of the eleven digits typed.
            assertEquals("+8801700000001", order.getNumber());
            assertEquals("Mirpur 1, Dhaka", order.getAddress());
            assertEquals("2 kg rice", order.getDetails());
            assertFalse(order.isPicked() || order.isWay() || order.isDelivered());
            // Accepts 02 or 03 PM because the clock may pass the hour between setting the zone and
            // submitting; the stamp is day, three-letter month, year, then a 12-hour time.
            assertTrue(order.getDate(), order.getDate().matches("\\d\\d-\\w{3}-\\d{4} 0[23]:\\d\\d PM"));

            assertEquals("এন্ট্রি সফল হয়েছে", ShadowToast.getTextOfLatestToast());
            // A different fragment under the home_main tag shows that the form was replaced, not
            // merely cleared.
            assertNotSame(form, activity.getSupportFragmentManager().findFragmentByTag("home_main"));
            assertEquals("", ((EditText) activity.findViewById(R.id.et_mar_customerName)).getText().toString());
        } finally {
            // Restores the zone even when an assertion fails, so later tests see the original
            // default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void eachMissingFieldGetsItsErrorAndNothingIsWritten() {
        Home_Activity activity = SignedIn.start("uid-invalid");

        submit(activity, "", "01700000001", "Mirpur");
        assertNotNull(error(activity, R.id.et_mar_customerName));

        // Ten digits instead of eleven is rejected, and this submit clears the earlier error on
        // the name.
        submit(activity, "Rahim", "0170000000", "Mirpur");
        assertNull(error(activity, R.id.et_mar_customerName));
        assertNotNull(error(activity, R.id.et_mar_customerPhone));

        submit(activity, "Rahim", "01700000001", "");
        assertNull(error(activity, R.id.et_mar_customerPhone));
        assertNotNull(error(activity, R.id.et_mar_customerAddress));

        assertTrue(orders("uid-invalid").isEmpty());
    }

    @Test
    public void offlineNothingIsCheckedOrWrittenAndTheFormKeepsItsText() {
        Home_Activity activity = SignedIn.start("uid-offline");
        // A null active network makes Network.isNetworkAvailable false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        submit(activity, "", "01700000001", "Mirpur");

        assertEquals("ইন্টারনেট সংযোগ নেই", ShadowToast.getTextOfLatestToast());
        // No error on the blank name shows that the offline check runs before field validation.
        assertNull(error(activity, R.id.et_mar_customerName));
        assertEquals("Mirpur", ((EditText) activity.findViewById(R.id.et_mar_customerAddress)).getText().toString());
        assertTrue(orders("uid-offline").isEmpty());
    }
}
