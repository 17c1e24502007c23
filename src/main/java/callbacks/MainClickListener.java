/*
 * Handles the main screen's buttons, one instance per kind: 0 opens settings, 1 opens the screen
 * light, 2 toggles click sounds, and any other kind opens the timing dialog. For the first two,
 * when ads are not disabled and the light is off, an interstitial is tried first, and a
 * TimingListener with kind 1 or 2 opens the same screen afterwards through its onDismiss.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.example.administrator.flashlight.ui.activity.SettingsActivity;
import com.example.administrator.flashlight.ui.dialog.TimingDialog;

import fenvaro.app.tools.flashlight.R;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;

public final class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final int kind;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // When ads are disabled or switchOn is true, the screen opens at once, so no ad
                // appears while the light is on.
                if (!AppConstants.isAdFree(mainActivity)) {
                    if (!mainActivity.switchOn) {
                        // Opens the screen directly only when no ad was shown
                        if (!SplashAdManager.getInstance().showInterstitial(mainActivity, new TimingListener(mainActivity, 1))) {
                            mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                        }
                        return;
                    }
                    mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                    return;
                }
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                if (!AppConstants.isAdFree(mainActivity)) {
                    if (!mainActivity.switchOn) {
                        // Kind 2 of TimingListener is the one whose onDismiss starts
                        // ScreenLightActivity, matching this button.
                        if (!SplashAdManager.getInstance().showInterstitial(mainActivity, new TimingListener(mainActivity, 2))) {
                            mainActivity.startActivity(new Intent(mainActivity, ScreenLightActivity.class));
                        }
                        return;
                    }
                    mainActivity.startActivity(new Intent(mainActivity, ScreenLightActivity.class));
                    return;
                }
                mainActivity.startActivity(new Intent(mainActivity, ScreenLightActivity.class));
                return;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                // soundEnabled is the flag that MainSwitchListener and WheelScrollListener check
                // before playing a sound, so flipping it here silences or restores both.
                boolean enabled = !mainActivity.soundEnabled;
                mainActivity.soundEnabled = enabled;
                mainActivity.soundImage.setImageResource(enabled ? R.drawable.ic_icon_sound : R.drawable.ic_icon_sound_close);
                mainActivity.soundBgImage.setImageResource(mainActivity.soundEnabled ? R.drawable.bg_sound : R.drawable.bg_sound_close);
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                // Kind 0 is the TimingListener whose onDismiss clears the stored timer rather than
                // opening a screen.
                TimingDialog timingDialog = new TimingDialog();
                timingDialog.setOnTimingListener(new TimingListener(mainActivity, 0));
                timingDialog.show(mainActivity.getSupportFragmentManager(), "dialog_timing");
                return;
            }
        }
    }
}
