/*
 * Extends AbstractLaunchActivity and answers its getMainActivityClass hook with MainActivity.
 */
package com.example.administrator.flashlight.ui.activity;

import android.app.Activity;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class LaunchActivity extends AbstractLaunchActivity {
    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }
}
