/*
 * Wraps a single ProgressDialog that carries a Bengali "please wait" message; show and dismiss act
 * on that same dialog, so the caller that shows it must keep the instance in order to dismiss it.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog that the user can't cancel: it stays until the work behind it calls dismiss().
 */
public class Progress {

    private final ProgressDialog progressDialog;

    public Progress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("অপেক্ষা করুন...");
        progressDialog.setCancelable(false);
    }

    public void show() {
        progressDialog.show();
    }

    public void dismiss() {
        progressDialog.dismiss();
    }
}
