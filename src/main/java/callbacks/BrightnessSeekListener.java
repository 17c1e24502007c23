/*
 * Copies a seek bar's progress into the activity's stage time text, never letting the shown value
 * or stageTimeSeekBar drop below 1.
 */
package callbacks;

import android.widget.SeekBar;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ScreenLightActivity activity;

    public BrightnessSeekListener(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zero is lifted to 1 on stageTimeSeekBar, so ScreenLightFlashTask's stage delay (progress
        // × 100 ms) is at least 100 ms rather than 0.
        if (progress == 0) {
            this.activity.stageTimeSeekBar.setProgress(1);
            progress = 1;
        }
        this.activity.stageTimeTv.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
