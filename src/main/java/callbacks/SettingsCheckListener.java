/*
 * Saves a settings switch's state straight into the default shared preferences, each with the new
 * checked value: kind 0 writes "flash_light_auto_open" and any other kind writes
 * "flash_light_screen_lock_state".
 */
package callbacks;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.example.administrator.flashlight.ui.activity.SettingsActivity;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public final int kind;

    public SettingsCheckListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0: {
                SettingsActivity settingsActivity = this.activity;
                // apply() writes asynchronously, so the value is in memory at once but reaches
                // disk later.
                PreferenceManager.getDefaultSharedPreferences(settingsActivity).edit().putBoolean("flash_light_auto_open", checked).apply();
                return;
            }
            default: {
                SettingsActivity settingsActivity = this.activity;
                PreferenceManager.getDefaultSharedPreferences(settingsActivity).edit().putBoolean("flash_light_screen_lock_state", checked).apply();
                return;
            }
        }
    }
}
