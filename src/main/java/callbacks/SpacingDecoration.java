package callbacks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.google.android.play.core.assetpacks.u0_2;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final ScreenLightActivity activity;

    public SpacingDecoration(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Every item, the last included, gets the same right gap, computed by u0_2.c from 10.0f.
        rect.right = u0_2.c(this.activity, 10.0f);
    }
}
