/*
 * Builds the intents behind the options menu. askSupport shows a dialog whose call and email
 * buttons start a dial or mail intent with the phone number or address given. shareApp sends this
 * app's store link through a chooser, and moreApp opens the publisher's page in the store. Both
 * links are the STORE prefix plus a path, so changing STORE moves both.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zenreria.codecompiler.marchantdelivery.R;

/**
 * The options menu's ways out of the app: support by phone or email, sharing the store link and
 * the publisher's other apps.
 */
public class Update {

    private static final String STORE = "https://play.google.com/store/apps/";
    private static final String PUBLISHER = "Studio+Example";

    public static void askSupport(final Activity activity, final String phone, final String email) {
        new AlertDialog.Builder(activity, R.style.Alert)
                .setTitle("সাপোর্ট")
                .setMessage("কল অথবা ইমেইল করে আমাদের সাথে যোগাযোগ করুন")
                .setPositiveButton("কল করুন", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still places the call.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone)));
                    }
                })
                .setNeutralButton("ইমেইল করুন", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_SENDTO with a mailto: URI offers only apps that can send email.
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + email)));
                    }
                })
                .show();
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                STORE + "details?id=" + activity.getPackageName());
        // The chooser makes the user pick a target every time; its title is the Bengali word for
        // "share".
        activity.startActivity(Intent.createChooser(shareIntent, "শেয়ার করুন"));
    }

    public static void moreApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(STORE + "developer?id=" + PUBLISHER)));
    }
}
