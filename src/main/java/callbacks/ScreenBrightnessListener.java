/*
 * Applies a seek bar's progress as the screen light brightness and shows it as a percentage of
 * maxBrightness.
 */
package callbacks;

import android.widget.SeekBar;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

import util.BrightnessHelper;

public class ScreenBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    public final ScreenLightActivity activity;

    public ScreenBrightnessListener(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BrightnessHelper.setBrightness(this.activity, progress, this.activity.maxBrightness);
        // The percentage is an integer. For example, progress 128 with maxBrightness 255 gives
        // 12800 / 255 = 50. maxBrightness must not be 0, or the division throws.
        this.activity.screenLightValueTv.setText(String.valueOf((progress * 100) / this.activity.maxBrightness));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
