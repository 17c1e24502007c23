/*
 * Reacts to the main on/off switch by starting, binding or driving MainService. A change with
 * checked false needs the camera permission and otherwise asks for it; a checked change always
 * proceeds. The service is started when the "is_service_running" preference is false and bound
 * when the activity has no binding yet. Only once it is bound does the switch change its images,
 * play its sound and hand the wheel's current item to the service. A checked change also clears
 * the countdown text and cancels the service's timing.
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
import com.example.administrator.flashlight.ui.custom.MySwitchButton;

import compat.ContextColors;
import fenvaro.app.tools.flashlight.R;

public final class MainSwitchListener implements MySwitchButton.OnSwitchStateListener {

    public final MainActivity activity;

    public MainSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSwitchStateChanged(boolean checked) {
        MainActivity mainActivity = this.activity;
        // Example: unchecking without the camera permission falls through to
        // requestCameraPermission at the end, and nothing else runs.
        if (checked || ContextColors.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            if (!checked && !PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("is_service_running", false)) {
                // The wheel's current index is sent as the string extra "result", so the started
                // service knows which item to run.
                String currentItem = String.valueOf(mainActivity.wheelView.getCurrentItem());
                Intent intent = new Intent(mainActivity, MainService.class);
                intent.putExtra("result", currentItem);
                mainActivity.startService(intent);
                mainActivity.setupSurface();
                try {
                    // A bind failure shows a long toast, and
                    // bindService keeps its old value.
                    mainActivity.bindService = mainActivity.bindService(intent, mainActivity.conn, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    Toast.makeText(mainActivity.getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Error e) {
                    Toast.makeText(mainActivity.getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (!mainActivity.bindService) {
                // Reached when checked is true, or when the service already runs but the activity
                // is not bound. BIND_AUTO_CREATE creates the service if it is not running.
                mainActivity.bindService = mainActivity.bindService(new Intent(mainActivity, MainService.class), mainActivity.conn, Context.BIND_AUTO_CREATE);
            } else {
                mainActivity.btn.loadBitmaps(R.drawable.icon_off_normal_bg2, checked ? R.drawable.icon_on_normal_on : R.drawable.icon_off_normal_on);
                if (mainActivity.soundEnabled) {
                    // Sound key 3 (switch_out) plays when checked and 2 (switch_in) when unchecked,
                    // so soundPoolMap needs both keys.
                    mainActivity.soundPool.play(mainActivity.soundPoolMap.get(checked ? 3 : 2).intValue(), 1.0f, 1.0f, 0, 0, 1.0f);
                }
                String currentItem = String.valueOf(mainActivity.wheelView.getCurrentItem());
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.changeSwitchBtn(currentItem);
                }
            }
            // Runs after whichever branch above was taken, so a checked change always hides and
            // empties the timer text.
            if (checked) {
                mainActivity.timingText.setText("");
                mainActivity.timingText.setVisibility(View.INVISIBLE);
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.cancelTiming();
                    return;
                }
                return;
            }
            return;
        }
        mainActivity.requestCameraPermission();
    }
}
