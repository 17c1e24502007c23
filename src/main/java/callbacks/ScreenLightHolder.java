package callbacks;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

/**
 * Subclass of o_2.d_2 that keeps the screen light activity.
 */
public class ScreenLightHolder extends androidx.recyclerview.widget.o_2.d_2 {
    public final ScreenLightActivity activity;

    public ScreenLightHolder(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }
}
