/*
 * Checks the rules under ScreenLightActivity's jobs directly rather than through its views: the
 * SOS timing sequence, how the stage index wraps, the colour bar's ends and ignored touches,
 * restoring the saved stage list, and the colour picker with alpha turned off. Each test opens its
 * own activity through open(), and tearDown stops SOS before closing it.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.example.administrator.flashlight.ui.custom.ColorSeekBarView;

import fenvaro.app.tools.flashlight.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.ScreenLightFlashTask;
import colorpicker.ColorPickerDialog;
import theme.DialogTheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the screen light's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLightRulesTest {
    private ActivityController<ScreenLightActivity> controller;

    @After
    public void tearDown() {
        // controller is only set by open(), so every test must call it before this runs.
        controller.get().sosRunning = false;
        controller.close();
    }

    private ScreenLightActivity open() {
        controller = Robolectric.buildActivity(ScreenLightActivity.class).setup();
        return controller.get();
    }

    @Test
    public void sosTaskSleepsInTheSosRhythmAndRestartsAfterEighteenSteps() {
        ScreenLightActivity activity = open();
        List<Integer> sleeps = new ArrayList<>();
        List<Integer> steps = new ArrayList<>();
        activity.sosRunning = true;
        activity.colorModeActive = true;
        // Records each tick instead of queueing it; the task then sleeps 0 ms.
        activity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                sleeps.add(activity.flashDelay);
                steps.add(activity.sosStep);
                activity.flashDelay = 0;
                // The task runs on the test thread here, so the handler stops it after 19 ticks,
                // which is enough to see the step counter wrap.
                activity.sosRunning = sleeps.size() < 19;
                return true;
            }
        };
        // run() is called directly rather than on a thread, so both lists are complete when it
        // returns.
        new ScreenLightFlashTask(activity, 1).run();
        // There are six 250 ms sleeps, then six 800 ms sleeps, then 250 again; sosStep climbs to
        // 17, wraps to 0 on the eighteenth tick and goes on at 1.
        assertEquals(Arrays.asList(250, 250, 250, 250, 250, 250, 800, 800, 800, 800, 800, 800,
                250, 250, 250, 250, 250, 250, 250), sleeps);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 0, 1), steps);
    }

    @Test
    public void stageIndexWrapsAndAnEmptyListIsSkipped() {
        ScreenLightActivity activity = open();
        activity.stageRunning = true;
        // With the index at 2, the last of the three defaults, one message shows #33CC66 and wraps
        // the index to 0.
        activity.stageColorIndex = 2;
        activity.handler.handleMessage(Message.obtain(null, 1));
        assertEquals(Color.parseColor("#33CC66"), ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        assertEquals(0, activity.stageColorIndex);

        // With the list emptied, a message changes neither the index nor the background.
        activity.stageAdapter.colors.clear();
        activity.handler.handleMessage(Message.obtain(null, 1));
        assertEquals(0, activity.stageColorIndex);
        assertEquals(Color.parseColor("#33CC66"), ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
    }

    @Test
    public void colourBarEndsGiveTheFirstAndLastColourAndTouchesOutsideApplyNone() {
        ScreenLightActivity activity = open();
        ColorSeekBarView bar = activity.colorSeekBarView;
        assertEquals(Color.WHITE, bar.colorAtPosition(0));
        assertEquals(Color.RED, bar.colorAtPosition(bar.getWidth()));

        // A touch one pixel inside the right edge still lies past the bar's usable end, so the
        // pointer is held at width minus barMargin and nothing is applied or saved; the default of
        // -2 shows the key was never written.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
        assertEquals(bar.getWidth() - bar.barMargin, bar.getBarPointerPosition(), 0f);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        assertEquals(-2, activity.prefs.getInt("screen_light_color", -2));
    }

    @Test
    public void savedStageListIsRestoredOnANewOpening() {
        assertEquals(Arrays.asList("#FF4242", "#00CCFF", "#33CC66"), open().stageAdapter.colors);
        controller.close();
        // Two entries with size 2 replace the defaults, and the next opening reads exactly these.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("stage_color_size", 2).putString("stage_color0", "#000000").putString("stage_color1", "#FFFFFF").apply();
        assertEquals(Arrays.asList("#000000", "#FFFFFF"), open().stageAdapter.colors);
    }

    @Test
    public void pickerWithoutAlphaPicksOpaqueColoursAndBackCancels() {
        ScreenLightActivity activity = open();
        List<String> answers = new ArrayList<>();
        // The start colour carries alpha 0x80; with alpha off, the hex shows only #FF0000 and the
        // colour handed back below is fully opaque.
        ColorPickerDialog picker = new ColorPickerDialog(activity, 0x80FF0000, false, new DialogTheme(DialogTheme.LIGHT));
        picker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, String hex) {
                answers.add(Integer.toHexString(color) + " " + hex);
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        picker.showHexInput(true);
        picker.show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = dialog.findViewById(R.id.color_picker_hex);
        assertEquals("#FF0000", hex.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.color_picker_blue)).setProgress(255);
        assertEquals("#FF00FF", hex.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        picker.show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ffff00ff #FF00FF", "cancel"), answers);
    }
}
