/*
 * Applies a countdown chosen in the timing dialog to the flashlight service, and also serves as
 * the ad callback through which MainClickListener opens a screen after an interstitial.
 * onTimingSet stores the time under "flash_light_timing", updates the countdown text, then starts,
 * binds or restarts MainService the same way the switch and wheel listeners do. onDismiss acts by
 * kind: 0 clears the timer, 1 opens settings, and anything else opens the screen light.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.example.administrator.flashlight.ui.activity.SettingsActivity;
import com.example.administrator.flashlight.ui.dialog.TimingDialog;

import compat.ContextColors;
import fenvaro.app.tools.flashlight.R;

import net.fenvaro.android.xmlparser.ads.AdCallback;

public final class TimingListener implements TimingDialog.OnTimingListener, AdCallback {
    public final int kind;
    public final MainActivity activity;

    public TimingListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onTimingSet(long millis) {
        // 0 means no timer: the text is hidden, the stored value is zeroed and any running
        // countdown is cancelled.
        long remaining = millis;
        MainActivity mainActivity = this.activity;
        if (remaining == 0) {
            mainActivity.timingText.setVisibility(View.INVISIBLE);
            mainActivity.timingText.setText("");
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putLong("flash_light_timing", 0L).apply();
            // service may be null, in which case no countdown is cancelled.
            MainService mainService = mainActivity.service;
            if (mainService != null) {
                mainService.cancelTiming();
            }
        } else {
            // MainService counts the stored milliseconds down, plus the extra second its timer runs,
            // so the text starts at the time chosen.
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putLong("flash_light_timing", remaining).apply();
            mainActivity.timingText.setVisibility(View.VISIBLE);
            // Example: choosing 5 minutes stores 300000 and shows the text starting from 301000
            // ms.
            mainActivity.showRemainingTime(remaining + 1000);
        }
        // Without the camera permission, nothing happens past saving and showing the time.
        String currentItem = String.valueOf(mainActivity.wheelView.getCurrentItem());
        if (ContextColors.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            // Same start-or-bind cascade as the wheel listener. When the light is on, the switch
            // images are reset, the running countdown is cancelled and the current item is rerun,
            // which starts the new one.
            if (!PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("is_service_running", false)) {
                // When the service is not running, it is started with the wheel index as "result"
                // and bound; a bind failure shows a long toast.
                Intent intent = new Intent(mainActivity, MainService.class);
                intent.putExtra("result", currentItem);
                mainActivity.startService(intent);
                try {
                    mainActivity.bindService = mainActivity.bindService(intent, mainActivity.conn, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    Toast.makeText(mainActivity.getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Error e) {
                    Toast.makeText(mainActivity.getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (!mainActivity.bindService) {
                Intent intent = new Intent(mainActivity, MainService.class);
                intent.putExtra("result", currentItem);
                mainActivity.bindService = mainActivity.bindService(intent, mainActivity.conn, Context.BIND_AUTO_CREATE);
            } else if (mainActivity.switchOn) {
                mainActivity.btn.loadBitmaps(R.drawable.icon_off_normal_bg2, R.drawable.icon_on_normal_on);
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.cancelTiming();
                    mainService.runByCurrentItem(currentItem);
                }
            }
        }
    }

    /**
     * Kind 0 is the instance MainClickListener gives the timing dialog, so it resets the timer as
     * onTimingSet(0) does but without the service cascade. Kinds 1 and 2 are given to
     * showInterstitial and open the screen that the ad came before.
     */
    public final void onDismiss() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                mainActivity.timingText.setVisibility(View.INVISIBLE);
                mainActivity.timingText.setText("");
                PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putLong("flash_light_timing", 0).apply();
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.cancelTiming();
                    return;
                }
                return;
            case 1:
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
            default:
                mainActivity.startActivity(new Intent(mainActivity, ScreenLightActivity.class));
                return;
        }
    }
}
