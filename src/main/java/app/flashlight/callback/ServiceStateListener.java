/*
 * Boolean-task callback that ignores its result. When the stored flag is false, it tells the
 * service to broadcast "off" to widgets. It then turns the flash off in the main activity if that
 * activity exists and is in the foreground.
 */
package app.flashlight.callback;


import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;

import task.BooleanTask;

public final class ServiceStateListener implements BooleanTask.Callback {
    public final MainService service;
    public final boolean enabled;

    public ServiceStateListener(MainService service, boolean enabled) {
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void onResult(Boolean granted) {
        MainService service = this.service;
        boolean enabled = this.enabled;
        if (!enabled) {
            service.sendWidgetBroadcast("off");
            if (MainActivity.instance != null && MainActivity.isForeground) {
                MainActivity.instance.turnOffFlash();
            }
        }
    }
}
