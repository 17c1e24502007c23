/*
 * Handles the screen light activity's buttons, one instance per kind: 0 closes the activity, 1
 * toggles SOS flashing, 2 toggles stage lighting, 3 opens a colour picker to add a stage colour,
 * and any other kind toggles the menus. SOS and stage lighting exclude each other, so starting one
 * stops the other first. Each mode runs as a ScreenLightFlashTask thread whose loop lasts while
 * the activity's sosRunning or stageRunning flag is true, so clearing the flag is what stops it.
 */
package callbacks;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

import colorpicker.ColorPickerDialog;
import fenvaro.app.tools.flashlight.R;
import theme.DialogTheme;

public final class ScreenLightClickListener implements View.OnClickListener {

    public final ScreenLightActivity activity;

    public final int kind;

    public ScreenLightClickListener(ScreenLightActivity screenLightActivity, int kind) {
        this.kind = kind;
        this.activity = screenLightActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds passed to ScreenLightFlashTask: 1 selects its SOS loop (any non-zero kind does)
        // and 0 selects its stage loop.
        int sosKind = 1;
        int stageKind = 0;
        switch (this.kind) {
            case 0: {
                ScreenLightActivity screenLightActivity = this.activity;
                screenLightActivity.finish();
                return;
            }
            case 1: {
                ScreenLightActivity screenLightActivity = this.activity;
                // Stage lighting is stopped before SOS is toggled, restoring the normal layout,
                // the saved background colour and black value text.
                if (screenLightActivity.stageRunning) {
                    screenLightActivity.stageRunning = false;
                    screenLightActivity.brightnessAdjusting = false;
                    if (screenLightActivity.stageThread != null) {
                        // Dropping the reference does not interrupt the thread; it ends after its
                        // current sleep, when it sees stageRunning false.
                        screenLightActivity.stageThread = null;
                    }
                    screenLightActivity.normalLayout.setVisibility(View.VISIBLE);
                    screenLightActivity.stageLayout.setVisibility(View.GONE);
                    screenLightActivity.stageButton.setImageResource(R.drawable.ic_screen_stage_lighting);
                    screenLightActivity.mainLayout.setBackgroundColor(screenLightActivity.savedColor);
                    // MEASURED_STATE_MASK is 0xFF000000, which as a colour is opaque black.
                    screenLightActivity.screenLightValueTv.setTextColor(ViewCompat.MEASURED_STATE_MASK);
                }
                if (screenLightActivity.sosRunning) {
                    // A second press stops SOS: clearing the flag ends the flash thread's loop,
                    // and the saved colour and the bottom menu come back.
                    screenLightActivity.sosRunning = false;
                    screenLightActivity.colorModeActive = false;
                    if (screenLightActivity.sosThread != null) {
                        screenLightActivity.sosThread = null;
                    }
                    screenLightActivity.sosButton.setImageResource(R.drawable.ic_screen_sos);
                    screenLightActivity.mainLayout.setBackgroundColor(screenLightActivity.savedColor);
                    screenLightActivity.bottomMenuLayout.setVisibility(View.VISIBLE);
                    screenLightActivity.screenLightValueTv.setShadowLayer(1.0f, 0.0f, 0.0f, Color.WHITE);
                    return;
                }
                screenLightActivity.sosRunning = true;
                screenLightActivity.colorModeActive = true;
                // The first SOS wait is 500 ms, and sosStep 0 makes the task's first round count
                // as step 1.
                screenLightActivity.flashDelay = 500;
                screenLightActivity.sosStep = 0;
                // sosRunning is already true here, so a new thread starts only when sosThread is
                // null, which each stop path ensures.
                if (screenLightActivity.sosThread == null || !screenLightActivity.sosRunning) {
                    screenLightActivity.sosThread = null;
                    screenLightActivity.sosThread = null;
                    Thread thread = new Thread(new ScreenLightFlashTask(screenLightActivity, sosKind));
                    screenLightActivity.sosThread = thread;
                    thread.start();
                }
                screenLightActivity.bottomMenuLayout.setVisibility(View.GONE);
                // While SOS runs, the background is white and the bottom menu is hidden.
                screenLightActivity.mainLayout.setBackgroundColor(Color.WHITE);
                screenLightActivity.sosButton.setImageResource(R.drawable.ic_screen_sos_on);
                return;
            }
            case 2: {
                ScreenLightActivity screenLightActivity = this.activity;
                // SOS is stopped before stage lighting is toggled, as in the SOS stop of kind 1
                // but keeping the value text's shadow.
                if (screenLightActivity.sosRunning) {
                    screenLightActivity.sosRunning = false;
                    screenLightActivity.colorModeActive = false;
                    if (screenLightActivity.sosThread != null) {
                        screenLightActivity.sosThread = null;
                    }
                    screenLightActivity.sosButton.setImageResource(R.drawable.ic_screen_sos);
                    screenLightActivity.mainLayout.setBackgroundColor(screenLightActivity.savedColor);
                    screenLightActivity.bottomMenuLayout.setVisibility(View.VISIBLE);
                }
                if (!screenLightActivity.stageRunning) {
                    screenLightActivity.stageRunning = true;
                    // brightnessAdjusting makes the stage loop send messages with what 1 and
                    // re-read its delay from stageTimeSeekBar each round.
                    screenLightActivity.brightnessAdjusting = true;
                    // As with SOS, only a null stageThread leads to a new thread, since
                    // stageRunning was just set true.
                    if (screenLightActivity.stageThread == null || !screenLightActivity.stageRunning) {
                        screenLightActivity.stageThread = null;
                        screenLightActivity.stageThread = null;
                        Thread thread = new Thread(new ScreenLightFlashTask(screenLightActivity, stageKind));
                        screenLightActivity.stageThread = thread;
                        thread.start();
                    }
                    screenLightActivity.normalLayout.setVisibility(View.GONE);
                    screenLightActivity.stageLayout.setVisibility(View.VISIBLE);
                    screenLightActivity.stageButton.setImageResource(R.drawable.ic_screen_stage_lighting_on);
                    screenLightActivity.bottomMenuLayout.setVisibility(View.VISIBLE);
                    // Stage mode switches the value text to light grey with a translucent black
                    // shadow; stopping restores black text with a white shadow.
                    screenLightActivity.screenLightValueTv.setTextColor(Color.parseColor("#f1f1f1"));
                    screenLightActivity.screenLightValueTv.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#60000000"));
                    return;
                }
                // A second press stops stage lighting, and the loop exits on its next check of
                // stageRunning.
                screenLightActivity.stageRunning = false;
                screenLightActivity.brightnessAdjusting = false;
                if (screenLightActivity.stageThread != null) {
                    screenLightActivity.stageThread = null;
                }
                screenLightActivity.normalLayout.setVisibility(View.VISIBLE);
                screenLightActivity.stageLayout.setVisibility(View.GONE);
                screenLightActivity.stageButton.setImageResource(R.drawable.ic_screen_stage_lighting);
                screenLightActivity.mainLayout.setBackgroundColor(screenLightActivity.savedColor);
                screenLightActivity.screenLightValueTv.setTextColor(ViewCompat.MEASURED_STATE_MASK);
                screenLightActivity.screenLightValueTv.setShadowLayer(1.0f, 0.0f, 0.0f, Color.WHITE);
                return;
            }
            case 3: {
                ScreenLightActivity screenLightActivity = this.activity;
                // The picker gets a white theme with black title and text and starts at the picker
                // library's accent colour. It shows alpha and hex input, and hands its result to
                // ColorAddListener, which appends and saves the colour.
                DialogTheme dialogTheme = new DialogTheme(1);
                dialogTheme.backgroundColor = Color.WHITE;
                dialogTheme.titleColor = ViewCompat.MEASURED_STATE_MASK;
                dialogTheme.textColor = ViewCompat.MEASURED_STATE_MASK;
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(screenLightActivity, screenLightActivity.getResources().getColor(com.fenvaro.colorpicker.R.color.colorAccent), false, dialogTheme);
                colorPickerDialog.setOnColorChangedListener(new ColorAddListener(screenLightActivity));
                colorPickerDialog.showAlphaSlider(true);
                colorPickerDialog.showHexInput(true);
                colorPickerDialog.show();
                return;
            }
            default: {
                ScreenLightActivity screenLightActivity = this.activity;
                // The top menu always toggles; the bottom menu toggles only when colorModeActive
                // is false, so it stays hidden while SOS runs.
                screenLightActivity.topMenuLayout.setVisibility(screenLightActivity.topMenuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (!screenLightActivity.colorModeActive) {
                    LinearLayout linearLayout = screenLightActivity.bottomMenuLayout;
                    linearLayout.setVisibility(linearLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
            }
        }
    }
}
