/*
 * Acts only in the constructor. It reads the window's translucent-status flag into tintAvailable
 * and, when the flag is set, creates tintView and attaches it to the decor view. With the flag
 * clear, tintView stays null.
 */
package helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status-bar tint in the manner of SystemBarTint. When the window's status bar is translucent, a
 * view of the status bar's height is added to the top of the decor view, hidden, for the caller to
 * show and colour.
 */
public class NavigationBarHelper {
    public static final int DEFAULT_TINT_COLOR = 0x99000000;
    public boolean tintAvailable;
    public View tintView;

    public NavigationBarHelper(Activity activity) {
        Window window = activity.getWindow();
        // The tint is built only when content is allowed to draw under the status bar, which this
        // flag signals.
        tintAvailable = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (tintAvailable) {
            tintView = new View(activity);
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the system has no such dimension, and the view then
            // gets height 0.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            tintView.setLayoutParams(params);
            tintView.setBackgroundColor(DEFAULT_TINT_COLOR);
            // Starts hidden, so nothing shows until a caller makes it visible.
            tintView.setVisibility(View.GONE);
            ((ViewGroup) window.getDecorView()).addView(tintView);
        }
    }
}
