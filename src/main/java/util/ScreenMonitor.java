/*
 * Wraps a BroadcastReceiver that turns screen-on and screen-off broadcasts into ScreenListener
 * calls; the listener can be set or replaced at any time.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the screen turns off or on. The owner registers receiver with context
 * for ACTION_SCREEN_ON and ACTION_SCREEN_OFF and unregisters it when done.
 */
public class ScreenMonitor {
    public Context context;
    public ScreenListener listener;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before a listener is set are dropped.
            if (listener == null) {
                return;
            }
            // Any other action matches neither branch and is ignored.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            }
        }
    };

    public ScreenMonitor(Context context) {
        this.context = context;
    }

    public interface ScreenListener {
        void onScreenOff();

        void onScreenOn();
    }
}
