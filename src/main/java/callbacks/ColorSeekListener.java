/*
 * Ties a ColorSeekBarView colour-selection listener to the screen light activity; the class holds
 * only that activity reference and overrides no callback.
 */
package callbacks;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.example.administrator.flashlight.ui.custom.ColorSeekBarView;

public class ColorSeekListener implements ColorSeekBarView.OnColorSelectedListener {
    public final ScreenLightActivity activity;

    public ColorSeekListener(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }
}
