/*
 * Boolean-task callback that ignores its result and turns the flash on through the main activity,
 * only when the stored flag is false and that activity exists in the foreground.
 */
package app.flashlight.callback;


import com.example.administrator.flashlight.ui.activity.MainActivity;

import task.BooleanTask;

public final class ActivityRefreshListener implements BooleanTask.Callback {
    public final boolean enabled;

    public ActivityRefreshListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onResult(Boolean granted) {
        boolean enabled = this.enabled;
        if (!enabled && MainActivity.instance != null && MainActivity.isForeground) {
            MainActivity.instance.turnOnFlash();
        }
    }
}
