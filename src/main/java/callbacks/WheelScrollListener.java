package callbacks;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.custom.wheelview.AbstractWheel;
import com.example.administrator.flashlight.ui.custom.wheelview.OnWheelChangedListener;

import compat.ContextColors;

/**
 * Handles wheel moves on the main screen. It saves the index, refreshes, clicks, and passes the
 * new item to the service.
 */
public final class WheelScrollListener implements OnWheelChangedListener {

    public final MainActivity activity;

    public WheelScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(AbstractWheel abstractWheel, int oldValue, int newValue) {
        MainActivity mainActivity = this.activity;
        String[] permissions = MainActivity.requiredPermissions;
        mainActivity.getClass();
        // Saved with apply(), so the write to disk is asynchronous.
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putInt("currentIndex", abstractWheel.getCurrentItem()).apply();
        mainActivity.wheelAdapter.notifyDataChanged();
        if (mainActivity.soundEnabled) {
            mainActivity.soundPool.play(mainActivity.soundPoolMap.get(3).intValue(), 1.0f, 1.0f, 0, 0, 1.0f);
        }
        // The timing text is hidden only when no "flash_light_timing" is stored; a running timer
        // stays visible.
        if (PreferenceManager.getDefaultSharedPreferences(mainActivity).getLong("flash_light_timing", 0) == 0) {
            mainActivity.timingText.setVisibility(4);
        }
        String currentItem = String.valueOf(abstractWheel.getCurrentItem());
        // Without camera permission the service is left alone, though the index is still saved
        // above.
        if (ContextColors.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0) {
            // Start and bind if not running, bind with the item if running but unbound, otherwise
            // hand the item to the bound service.
            if (!PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("is_service_running", false)) {
                Intent intent = new Intent(mainActivity, MainService.class);
                intent.putExtra("result", currentItem);
                mainActivity.startService(intent);
                mainActivity.setupSurface();
                try {
                    mainActivity.bindService = mainActivity.bindService(intent, mainActivity.conn, 1);
                } catch (Exception e) {
                    Toast.makeText(mainActivity.getApplication(), e.getMessage(), 1).show();
                } catch (Error e) {
                    Toast.makeText(mainActivity.getApplication(), e.getMessage(), 1).show();
                }
            } else if (!mainActivity.bindService) {
                Intent intent = new Intent(mainActivity, MainService.class);
                intent.putExtra("result", currentItem);
                mainActivity.bindService = mainActivity.bindService(intent, mainActivity.conn, 1);
            } else if (mainActivity.switchOn) {
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.runByCurrentItem(currentItem);
                }
            } else {
                MainService mainService = mainActivity.service;
                if (mainService != null) {
                    mainService.currentItem = currentItem;
                }
            }
        }
    }
}
