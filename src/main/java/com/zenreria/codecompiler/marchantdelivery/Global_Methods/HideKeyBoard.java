/*
 * Hides an activity's soft keyboard through the input method manager, using the focused view's
 * window token; when nothing has focus there is no token to pass and nothing happens.
 */
package com.zenreria.codecompiler.marchantdelivery.Global_Methods;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyBoard {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
