/*
 * Receives a colour picked in ColorPickerDialog, appends its hex string to the stage colour list,
 * scrolls to it, and saves the whole list to the activity's preferences.
 */
package callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

import adapter.StageColorAdapter;
import colorpicker.ColorPickerDialog;
import fenvaro.app.tools.flashlight.R;

public class ColorAddListener implements ColorPickerDialog.OnColorChangedListener {
    public final ScreenLightActivity activity;

    public ColorAddListener(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    /**
     * Closing the picker without choosing changes nothing.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onColorChanged(int color, String hex) {
        StageColorAdapter stageColorAdapter = this.activity.stageAdapter;
        stageColorAdapter.colors.add(stageColorAdapter.colors.size(), hex);
        this.activity.stageAdapter.notifyDataSetChanged();
        this.activity.stageColorList.smoothScrollToPosition(this.activity.stageAdapter.colors.size() - 1);
        Activity context = this.activity;
        Toast.makeText(context, context.getString(R.string.color_add_success), Toast.LENGTH_SHORT).show();
        // The count goes under "stage_color_size" and every entry is rewritten under "stage_color"
        // plus its index. For example, a third colour is stored as "stage_color2" with size 3.
        this.activity.prefs.edit().putInt("stage_color_size", this.activity.stageAdapter.colors.size()).apply();
        for (int index = 0; index < this.activity.stageAdapter.colors.size(); index++) {
            this.activity.prefs.edit().putString("stage_color" + index, this.activity.stageAdapter.colors.get(index)).apply();
        }
    }
}
