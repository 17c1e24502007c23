/*
 * Robolectric tests that drive MainActivity and MainService together and check what the user sees
 * and what the torch does. Each test first builds a MainDevice: a false first argument gives the
 * no-flash case and a false second argument gives the denied-camera case. It may start the
 * service, then taps or drags views with MainDevice's tap and touch helpers. Posted work is run
 * with idle, or the main looper's clock is advanced so that timers and animations finish on a
 * known schedule. Each test then checks device.torch(), the activity's view fields, the stored
 * preferences and the service flags.
 */
package main;

import static main.MainDevice.idle;
import static main.MainDevice.imageOf;
import static main.MainDevice.tap;
import static main.MainDevice.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.custom.wheelview.AbstractWheel;
import com.example.administrator.flashlight.ui.dialog.TimingDialog;

import fenvaro.app.tools.flashlight.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen and the torch, through MainActivity bound to MainService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenTest {
    /**
     * Every test assigns this on its first line, so tearDown always has a device to close.
     */
    MainDevice device;

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so one test's service and activity never
        // carry over into the next.
        device.close();
    }

    @Test
    public void switchTurnsTheTorchOnAndOffAndTheScreenFollows() {
        device = new MainDevice(true, true);
        // A null item starts the service without choosing a mode, so the torch is still off at the
        // first check.
        device.service(null);
        MainActivity activity = device.activity();
        assertFalse(device.torch());

        // The second argument is the x position of the tap, 10 px in from the left edge of the
        // switch.
        tap(activity.btn, 10);
        assertTrue(device.torch());
        assertTrue(activity.switchOn);
        // getSwitchState reads the opposite of switchOn: false while the torch is on and true
        // after it goes off.
        assertFalse(activity.btn.getSwitchState());
        // The shadow of the slider bitmap records which drawable resource it was decoded from,
        // which shows the on-position artwork was loaded.
        assertEquals(R.drawable.icon_on_normal_on, shadowOf(activity.btn.sliderBitmap).getCreatedFromResId());
        assertEquals(R.drawable.scroll_bottom_center, imageOf(activity.tag_img));

        tap(activity.btn, 10);
        assertFalse(device.torch());
        assertFalse(activity.switchOn);
        assertTrue(activity.btn.getSwitchState());
        assertEquals(R.drawable.icon_off_normal_on, shadowOf(activity.btn.sliderBitmap).getCreatedFromResId());
        assertEquals(R.drawable.icon_arrow_normal_off, imageOf(activity.tag_img));

        // A tap low on the switch that moves a little is still a tap.
        float y = activity.btn.getHeight() - 10;
        // y is decremented after each event: DOWN at height−10, MOVE at height−11, UP at
        // height−12. The one-pixel move must still count as a tap, so the torch comes back on.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            activity.btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y--, 0));
        }
        // Lets the work posted by the touch events run before the torch is checked.
        idle();
        assertTrue(device.torch());
    }

    @Test
    public void wheelPicksTheFlashMode() {
        device = new MainDevice(true, true);
        MainService service = device.service(null);
        MainActivity activity = device.activity();
        tap(activity.btn, 10);
        AbstractWheel wheel = activity.wheelView;
        // One wheel item is taken as a fifth of the wheel's width, and the drags and taps below
        // are measured from the centre.
        int item = wheel.getWidth() / 5;
        float middle = wheel.getWidth() / 2f;

        // Dragging one item to the right brings in the item before "0": "sos" on the cyclic wheel.
        touch(wheel, MotionEvent.ACTION_DOWN, middle);
        // The drag goes 0.6 and then 1.1 item widths right and is released there. The wheel
        // settles on item 10, which comes before 0, so its items run cyclically from 0 to 10; item
        // 10 puts the service into pulse mode.
        touch(wheel, MotionEvent.ACTION_MOVE, middle + item * 0.6f);
        touch(wheel, MotionEvent.ACTION_MOVE, middle + item * 1.1f);
        touch(wheel, MotionEvent.ACTION_UP, middle + item * 1.1f);
        assertEquals(10, wheel.getCurrentItem());
        assertTrue(service.running);
        assertTrue(service.pulseMode);

        // A tap two items to the right picks "1", the slowest blink.
        tap(wheel, middle + 2 * item);
        assertEquals(1, wheel.getCurrentItem());
        assertTrue(service.running);
        assertFalse(service.pulseMode);
        assertEquals(2250, service.blinkInterval);

        // One item left of item 1 is item 0. The service stops running any mode, but the torch
        // stays lit.
        tap(wheel, middle - item);
        assertEquals(0, wheel.getCurrentItem());
        assertFalse(service.running);
        assertTrue(device.torch());
    }

    @Test
    public void timerCountsDownAndTurnsTheTorchOff() {
        device = new MainDevice(true, true);
        device.service(null);
        MainActivity activity = device.activity();
        tap(activity.btn, 10);

        // The group holds 9 child views, and child 1 is the 10 s choice, as the text check
        // confirms.
        RadioGroup choices = timingChoices(activity);
        assertEquals(9, choices.getChildCount());
        RadioButton tenSeconds = (RadioButton) choices.getChildAt(1);
        assertEquals(activity.getString(R.string.timing_10_s), tenSeconds.getText().toString());
        // One click closes the dialog, stores 10 000 ms under flash_light_timing and shows the
        // countdown text.
        tenSeconds.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_timing"));
        assertEquals(10_000, PreferenceManager.getDefaultSharedPreferences(activity).getLong("flash_light_timing", 0));
        assertEquals(View.VISIBLE, activity.timingText.getVisibility());

        // Five seconds into the 10 s countdown the text reads "5 s" and the torch is still on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("5 s", activity.timingText.getText().toString());
        assertTrue(device.torch());

        // Seven more seconds makes 12 in all, past the end: the torch and switchOn go off and the
        // countdown text is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(device.torch());
        assertFalse(activity.switchOn);
        assertEquals(View.INVISIBLE, activity.timingText.getVisibility());
    }

    /** Opens the timing dialog and returns its choices: Off, 10 s, 15 s, 30 s, 1 min and on. */
    static RadioGroup timingChoices(MainActivity activity) {
        // The click opens the dialog fragment. idle lets that commit run, so the lookup by the
        // "dialog_timing" tag finds it.
        activity.timing_layout.performClick();
        idle();
        TimingDialog dialog = (TimingDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_timing");
        return dialog.requireDialog().findViewById(R.id.timing_group);
    }

    @Test
    public void aNewTimerChoiceReplacesTheRunningCountdown() {
        device = new MainDevice(true, true);
        device.service(null);
        MainActivity activity = device.activity();
        tap(activity.btn, 10);
        // The test lets the countdown from child 4 run for 20 s before replacing it.
        timingChoices(activity).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        // Choosing 10 s must restart from 10 s. Five seconds later the text reads "5 s", and the
        // torch is off 12 s after the new choice.
        timingChoices(activity).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("5 s", activity.timingText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(device.torch());
    }

    @Test
    public void soundButtonFlipsItsIconsAndWhetherSoundsPlay() {
        device = new MainDevice(true, true);
        device.service(null);
        MainActivity activity = device.activity();

        // The first click mutes: both icons switch to their closed versions, and turning the torch
        // on does not play switch_in.
        activity.soundLayout.performClick();
        assertEquals(R.drawable.ic_icon_sound_close, imageOf(activity.soundImage));
        assertEquals(R.drawable.bg_sound_close, imageOf(activity.soundBgImage));
        tap(activity.btn, 10);
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.switch_in));

        // The second click restores sound, so turning the torch off plays switch_out.
        activity.soundLayout.performClick();
        assertEquals(R.drawable.ic_icon_sound, imageOf(activity.soundImage));
        assertEquals(R.drawable.bg_sound, imageOf(activity.soundBgImage));
        tap(activity.btn, 10);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.switch_out));
    }

    @Test
    public void compassShowsTheHeadingAndTurnsTheDial() {
        device = new MainDevice(true, true);
        device.service(null);
        MainActivity activity = device.activity();
        assertEquals(View.VISIBLE, activity.compassLayout.getVisibility());

        SensorManager sensorManager = activity.getSystemService(SensorManager.class);
        // The deprecated orientation sensor delivers the heading as values[0]; the other two
        // values are left at 0.
        Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{30, 0, 0}).build());
        // A 30° heading reads as "NE" with the degree figure beside it.
        assertEquals("NE", activity.compassDirectionText.getText().toString());
        assertEquals("30\u00b0", activity.compassDegreeText.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s the dial has turned to 330, which is 360 − 30, within half a degree.
        assertEquals(330, activity.compassView.rotation, 0.5);

        // a second reading lays the screen out again; the dial keeps the view's size
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{135, 0, 0}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("SE", activity.compassDirectionText.getText().toString());
        // After the 135° reading and another layout pass, the dial's drawable bounds still match
        // the view's width.
        assertEquals(activity.compassView.getWidth(), activity.compassView.getDrawable().getBounds().width());
    }

    @Test
    public void deniedPermissionExplainsAndOkAsksAgain() {
        // Without camera permission, the activity asks for CAMERA as soon as it starts.
        device = new MainDevice(true, false);
        MainActivity activity = device.activity();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, first.requestedPermissions);

        // The denial is delivered directly with request code 1, and this brings up an AlertDialog
        // carrying pemission_tip.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.pemission_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // OK records a new request object, again for CAMERA with code 1; assertNotSame proves it
        // is not the first request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, again.requestedPermissions);
    }

    @Test
    public void withoutAFlashTheTipShowsAndTheSwitchChangesNothing() {
        // No flash hardware: starting the screen shows the no_flashlight_tip toast.
        device = new MainDevice(false, true);
        device.service(null);
        MainActivity activity = device.activity();
        assertEquals(activity.getString(R.string.no_flashlight_tip), ShadowToast.getTextOfLatestToast());

        // The tap leaves both the static MainService.flashOn and the activity's switchOn false.
        tap(activity.btn, 10);
        assertFalse(MainService.flashOn);
        assertFalse(activity.switchOn);
    }
}
