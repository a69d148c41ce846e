/*
 * Writes the LoginStatus flag into the private Login preferences. apply() updates memory at once
 * and saves to disk in the background, and StartAndMenusTest reads false there after log out.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.content.Context;

/**
 * The merchant's sign-in state, kept in the "Login" preferences beside UID, Name and Mobile.
 */
public class SharedPreferenceConfig {

    private final Context context;

    public SharedPreferenceConfig(Context context) {
        this.context = context;
    }

    public void writeLoginStatus(boolean status) {
        context.getSharedPreferences("Login", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("LoginStatus", status)
                .apply();
    }
}
