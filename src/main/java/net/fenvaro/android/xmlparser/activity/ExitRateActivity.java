/*
 * Has no screen of its own: on creation it records the rating in the default preferences, which
 * are a different file from the SDK's own, then opens the store page and finishes at once.
 */
package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import net.fenvaro.android.xmlparser.StartDialogClickListener;

/**
 * Rating on the way out: opens this app's store page, remembers that the user has rated
 * ("APP_RATE") and closes.
 */
public class ExitRateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written whether or not the user actually rates in the store.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("APP_RATE", true).apply();
        StartDialogClickListener.openStorePage(this, getPackageName());
        finish();
    }
}
