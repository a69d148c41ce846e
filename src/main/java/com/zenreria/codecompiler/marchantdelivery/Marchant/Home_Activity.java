/*
 * Shows the merchant's main screen: a bottom bar switches between an order entry form, a tracking
 * list and a history list, and an options menu offers support, sharing and a web page. On creation
 * it copies the stored login values into static fields, which the fragments read when they query
 * or write orders. Each bar tap pushes a fresh fragment onto the back stack through
 * changeFragment. Back on the entry screen needs a second press within two seconds to close, and
 * Back elsewhere pops one screen and re-highlights the matching bar item. Log out is a
 * confirmation dialog that clears the stored login status before closing.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Update;
import com.zenreria.codecompiler.marchantdelivery.R;

public class Home_Activity extends AppCompatActivity {

    /**
     * Assigned in onCreate, before any back press can reach onBackPressed, which also uses it to
     * move the highlight.
     */
    BottomNavigationView bottomNavigationView;

    /**
     * Static so the fragments can read Home_Activity.UID directly; each holds null when the
     * "Login" preferences lack that key, because null is the default passed to getString.
     */
    static String UID, Name, Mobile;

    /**
     * True only inside the two-second window after the first Back press on the entry screen; the
     * Handler posted in onBackPressed resets it.
     */
    boolean exitOnNextBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        UID = getSharedPreferences("Login", MODE_PRIVATE)
                .getString("UID", null);

        Name = getSharedPreferences("Login", MODE_PRIVATE)
                .getString("Name", null);
        Mobile = getSharedPreferences("Login", MODE_PRIVATE)
                .getString("Mobile", null);

        // On recreation the fragment manager restores the screen that was showing, so adding the
        // entry form again would stack a second copy over it.
        if (savedInstanceState == null) {
            changeFragment(new Mar_Home_Fragment(), "home_main");
        }

        bottomNavigationView = findViewById(R.id.marchant_nav);
        // Every tap, even on the item already selected, builds a new fragment and adds a back
        // stack entry, so repeated taps lengthen the history that Back walks through.
        bottomNavigationView.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_entry:
                                changeFragment(new Mar_Home_Fragment(), "home_main");
                                return true;
                            case R.id.menu_tracking:
                                changeFragment(new Mar_Tracking_Fragment(), "general");
                                return true;
                            case R.id.menu_history:
                                changeFragment(new Mar_History_Fragment(), "general");
                                return true;
                            // Returning true lets the bar show this item as selected, like the
                            // three screen items.
                            case R.id.menu_logOut:
                                logOut();
                                return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Builds the two-button dialog; neither button changes the shown fragment, both end the
     * activity.
     */
    private void logOut() {
        AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.Alert)
                .create();
        // With cancel turned off, Back or an outside touch cannot close the dialog, so only its
        // buttons do.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("আপনি কি নিশ্চিত?");
        alertDialog.setMessage("লগ আউট করলে পুনরায় লগ ইন করার দরকার হবে। আপনি চাইলে এপটি বন্ধ করে রাখতে পারেন।");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"লগ আউট",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The status is written before finish so the stored login state is already
                        // false when the activity goes away; the neutral button skips this and
                        // keeps the login.
                        new SharedPreferenceConfig(Home_Activity.this).writeLoginStatus(false);
                        finish();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"এপ বন্ধ করুন",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Replace plus addToBackStack(null) means Back pops to the previous screen instead of leaving;
     * the tag lets onBackPressed find the entry form by "home_main", while tracking and history
     * share "general".
     */
    private void changeFragment(Fragment fragment,String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.marchant_container,fragment,tag)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.support_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched here fall through to the superclass, which returns false for unhandled
        // ones.
        switch (item.getItemId()){
            case R.id.menu_support:
                Update.askSupport(Home_Activity.this,"01700000000",
                        "support@mail.example");
                return true;
            case R.id.menu_share:
                Update.shareApp(Home_Activity.this);
                return true;
            case R.id.menu_more:
                Update.moreApp(Home_Activity.this);
                return true;
            case R.id.menu_developer:
                Intent developerIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://studio.example/our-services/mobile-application/"));
                startActivity(developerIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // findFragmentByTag also finds a "home_main" form sitting on the back stack, so isVisible
        // is what limits the double-press rule to the form actually on screen.
        Fragment main_fragment = getSupportFragmentManager()
                .findFragmentByTag("home_main");

        if (main_fragment != null && main_fragment.isVisible()) {
            if (!exitOnNextBack){
                exitOnNextBack = true;
                Toast.makeText(this,
                        "এপ থেকে বের হতে পুনরায় ব্যাক বাটন চাপুন",
                        Toast.LENGTH_SHORT).show();

                // Example: Back at 0 ms sets the flag and shows the toast; Back at 1500 ms
                // finishes; Back at 2500 ms finds the flag reset and shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitOnNextBack = false;
                    }
                }, 2000);
            }
            else {
                finish();
            }
        }
        else {
            super.onBackPressed();
            // Moves the bottom bar highlight to the screen the pop revealed, without running the
            // listener above, which would push a new screen.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.marchant_container);
            bottomNavigationView.getMenu().findItem(shown instanceof Mar_Tracking_Fragment ? R.id.menu_tracking
                    : shown instanceof Mar_History_Fragment ? R.id.menu_history : R.id.menu_entry).setChecked(true);
        }
    }
}
