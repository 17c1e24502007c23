/*
 * Static window helpers for activities: window flags, immersive mode, cutout detection and dp
 * conversion.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class ActivityUiHelper {
    /**
     * Keeps the screen on and lets the window draw under the status bar.
     */
    public static void setupWindow(Activity activity) {
        // addFlags adds to the flags already set, so earlier ones stay.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Sticky immersive full screen: status and navigation bars hidden until swiped in.
     */
    public static void applyImmersive(Activity activity) {
        // setSystemUiVisibility replaces all earlier flags on the decor view; with
        // IMMERSIVE_STICKY, bars that are swiped in hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * True when the window's insets report a display cutout.
     */
    public static boolean hasNotch(Activity activity) {
        // Display cutouts are reported from API 28 (P); earlier versions always answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // The root insets are null until the decor view is attached, so a call made too early
        // gives false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * dp to px, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // and adding 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
