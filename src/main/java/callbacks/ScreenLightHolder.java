package callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

/**
 * Item touch callback of the stage colour list, which keeps the screen light activity.
 */
public class ScreenLightHolder extends ItemTouchHelper.Callback {
    public final ScreenLightActivity activity;

    public ScreenLightHolder(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }
}
