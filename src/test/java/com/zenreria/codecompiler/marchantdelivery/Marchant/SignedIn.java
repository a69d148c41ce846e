/*
 * Gives tests a started Home_Activity for a chosen merchant UID. controller writes UID, Name and
 * Mobile into the Login preferences before building the activity, which reads them as it starts.
 * commit() rather than apply() makes that write finish before the build. setup() drives the
 * activity through to visible, and the looper idle runs anything it posted on the way.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts Home_Activity as a signed-in device has it: the sign-in left the Login preferences. */
class SignedIn {

    static ActivityController<Home_Activity> controller(String uid, Intent intent) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE)
                .edit().putString("UID", uid).putString("Name", "Karim")
                .putString("Mobile", "01711111111").commit();
        ActivityController<Home_Activity> controller =
                Robolectric.buildActivity(Home_Activity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    static Home_Activity start(String uid, Intent intent) {
        return controller(uid, intent).get();
    }

    static Home_Activity start(String uid) {
        return start(uid, null);
    }
}
