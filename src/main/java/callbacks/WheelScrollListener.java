/*
 * Reacts to the wheel's selection changing. It saves the new index under "currentIndex", refreshes
 * the wheel adapter, plays a click when sounds are on, hides the countdown text when no timer is
 * stored, and, with the camera permission, moves MainService to the new item. The service path
 * mirrors MainSwitchListener: start and bind when "is_service_running" is false, bind when
 * unbound, and only when bound does the item reach the service.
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
import com.example.administrator.flashlight.ui.custom.wheelview.AbstractWheel;
import com.example.administrator.flashlight.ui.custom.wheelview.OnWheelChangedListener;

import compat.ContextColors;

public final class WheelScrollListener implements OnWheelChangedListener {

    public final MainActivity activity;

    public WheelScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(AbstractWheel abstractWheel, int oldValue, int newValue) {
        MainActivity mainActivity = this.activity;
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putInt("currentIndex", abstractWheel.getCurrentItem()).apply();
        mainActivity.wheelAdapter.notifyDataChanged();
        if (mainActivity.soundEnabled) {
            // Sound key 3 must be in soundPoolMap, or get returns null and intValue throws.
            mainActivity.soundPool.play(mainActivity.soundPoolMap.get(3).intValue(), 1.0f, 1.0f, 0, 0, 1.0f);
        }
        // A stored timer of 0 means none is set, so the text is hidden; a non-zero timer leaves
        // the text as it is.
        if (PreferenceManager.getDefaultSharedPreferences(mainActivity).getLong("flash_light_timing", 0) == 0) {
            mainActivity.timingText.setVisibility(View.INVISIBLE);
        }
        // The index comes from the wheel that fired, as a string in the same form as the "result"
        // extra.
        String currentItem = String.valueOf(abstractWheel.getCurrentItem());
        if (ContextColors.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            if (!PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("is_service_running", false)) {
                Intent intent = new Intent(mainActivity, MainService.class);
                intent.putExtra("result", currentItem);
                mainActivity.startService(intent);
                mainActivity.setupSurface();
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
                // With the light on, the new item runs right away.
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.runByCurrentItem(currentItem);
                }
            } else {
                // With the light off, the item is only recorded on the service, without running
                // it.
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.currentItem = currentItem;
                }
            }
        }
    }
}
