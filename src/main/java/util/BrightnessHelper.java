/*
 * Sets the current window's screen brightness as a fraction of a range.
 */
package util;

import android.app.Activity;
import android.view.WindowManager;

public final class BrightnessHelper {
    /**
     * Sets this window's brightness to value / max, from 0 (darkest) to 1 (brightest).
     */
    public static void setBrightness(Activity activity, int value, int max) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The float cast keeps the fraction, so 128 of 255 gives about 0.5 rather than the integer
        // 0; max must not be 0.
        lp.screenBrightness = (float) value / max;
        activity.getWindow().setAttributes(lp);
    }
}
