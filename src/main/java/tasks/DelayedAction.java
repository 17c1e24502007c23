/*
 * A Runnable with two uses, chosen by the constructor: closing a popup, or setting
 * AppConstants.isRunning for the main screen.
 */
package tasks;

import android.widget.PopupWindow;

import com.example.administrator.flashlight.ui.activity.MainActivity;

import net.fenvaro.android.xmlparser.AppConstants;

/**
 * A step run a little later on the main thread: with a popup, it closes the popup; with the main
 * screen, it marks the screen as running (onDestroy clears the mark).
 */
public class DelayedAction implements Runnable {
    public final MainActivity activity;
    public final PopupWindow popupWindow;

    public DelayedAction(MainActivity activity) {
        this.activity = activity;
        this.popupWindow = null;
    }

    public DelayedAction(PopupWindow popupWindow) {
        this.activity = null;
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else if (!activity.isFinishing()) {
            AppConstants.isRunning = true;
        }
    }
}
