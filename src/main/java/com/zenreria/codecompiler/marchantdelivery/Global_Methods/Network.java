/*
 * Checks for a connection and reports its absence. isNetworkAvailable is true only when
 * ConnectivityManager has an active network that reports itself connected. networkNotPresent shows
 * the short Bengali "no internet connection" toast that OrderEntryTest expects.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Network {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void networkNotPresent(Activity activity) {
        Toast.makeText(activity, "ইন্টারনেট সংযোগ নেই", Toast.LENGTH_SHORT).show();
    }
}
