/*
 * Robolectric tests of the torch modes and the compass on a device with a flash and the camera
 * permission. The mode tests call MainService directly. pulse() swaps in a handler that records
 * each scheduled interval instead of queueing it, so one synchronous run of FlashBlinkRunnable
 * yields the whole pulse sequence. The compass test feeds orientation events to MainActivity's
 * listener, then steps its animation runnable by hand. Every test closes the device afterwards.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.flashlight.callback.FlashBlinkRunnable;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The rules the torch modes and the compass rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh device.
     */
    MainDevice device = new MainDevice(true, true);

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void itemsOneToNineBlinkFromSlowToFastSosPulsesZeroIsSteady() {
        MainService service = device.service(null);
        for (int item = 1; item <= 9; item++) {
            service.runByCurrentItem(String.valueOf(item));
            assertTrue(service.running);
            // Item 1 blinks every 2250 ms and item 9 every 250 ms.
            assertEquals(2500 - 250 * item, service.blinkInterval);
        }
        // Item 10 is the pulse mode, starting at count 0.
        service.runByCurrentItem("10");
        assertTrue(service.pulseMode);
        assertEquals(500, service.blinkInterval);
        assertEquals(0, service.pulseCount);

        // Item 0 stops blinking and leaves the torch on.
        service.runByCurrentItem("0");
        assertFalse(service.running);
        assertFalse(service.pulseMode);
        assertTrue(device.torch());
    }

    @Test
    public void pulseRunsShortThenLongThenShortAndWrapsAfterEighteenSteps() {
        MainService service = device.service(null);
        // From count 5 the steps are short then long.
        assertArrayEquals(new int[]{250, 800}, pulse(service, 5, 2));
        assertArrayEquals(new int[]{800, 250, 250, 250, 250, 250, 250, 250}, pulse(service, 11, 8));
        // Starting at 11, eight steps leave the count at 1, since 11 + 8 = 19 and 19 − 18 = 1, so
        // the pattern repeats every 18 steps.
        assertEquals(1, service.pulseCount);
    }

    /** Runs the pulse from the given count and returns the interval before each of the steps. */
    static int[] pulse(MainService service, int count, int steps) {
        List<Integer> intervals = new ArrayList<>();
        // Each scheduled send records the current interval and ends the loop after the given
        // number of steps. Nothing is queued, so the whole run stays inside the single run() call.
        service.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                intervals.add(service.blinkInterval);
                service.running = intervals.size() < steps;
                return true;
            }
        };
        service.pulseMode = true;
        service.pulseCount = count;
        service.running = true;
        // The runnable runs directly on the test thread, with flashThread set to that same thread.
        service.flashThread = Thread.currentThread();
        new FlashBlinkRunnable(service).run();
        return intervals.stream().mapToInt(Integer::intValue).toArray();
    }

    @Test
    public void compassSectorsAndTheDialTurnsTheShortWay() {
        device.service(null);
        MainActivity activity = device.activity();
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Each name pairs with the degree at the same index. N covers up to 15 and from 345; the
        // diagonal sectors span 60° and the cardinal ones 30°.
        float[] degrees = {15, 16, 75, 76, 105, 106, 165, 166, 195, 196, 255, 256, 285, 286, 344.9f, 345, 359.7f};
        String[] names = {"N", "NE", "NE", "E", "E", "SE", "SE", "S", "S", "SW", "SW", "W", "W", "NW", "NW", "N", "N"};
        for (int i = 0; i < degrees.length; i++) {
            activity.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{degrees[i], 0, 0}).build());
            assertEquals("at " + degrees[i], names[i], activity.compassDirectionText.getText().toString());
        }
        // The degree text drops the fraction, so 359.7 shows as 359.
        assertEquals("359\u00b0", activity.compassDegreeText.getText().toString());
        // The dial turns against the heading: 359.7 gives 0.3.
        assertEquals(0.3f, activity.targetAzimuth, 0.001);

        // Each run of the runnable should be a single step of the dial.
        activity.compassRotating = false;
        activity.currentAzimuth = 350;
        activity.targetAzimuth = 10;
        activity.compassAnimRunnable.run();
        // 350 to 10 is +20 through 0, the short way; one step moves 9% of that, 1.8, to 351.8.
        assertEquals(351.8f, activity.compassView.rotation, 0.001);
        activity.currentAzimuth = 10;
        activity.targetAzimuth = 350;
        activity.compassAnimRunnable.run();
        // 10 to 350 is −20 the short way, so 10 − 1.8 = 8.2.
        assertEquals(8.2f, activity.compassView.rotation, 0.001);
    }
}
