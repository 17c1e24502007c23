/*
 * Gives each item of a RecyclerView a 10 dp right-hand gap, using the screen light activity only
 * as the context for converting dp to pixels. The left, top and bottom offsets are left as passed
 * in.
 */
package callbacks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

import util.ActivityUiHelper;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final ScreenLightActivity activity;

    public SpacingDecoration(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Every item, the last included, gets the same right gap, 10 dp.
        rect.right = ActivityUiHelper.dpToPx(this.activity, 10.0f);
    }
}
