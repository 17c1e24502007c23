/*
 * Drives ScreenLightActivity through Robolectric the way a user would, with taps, touches, seek
 * bar changes, dialogs and list drags, then checks the background colour, menus, window brightness
 * and saved preferences. The SOS and stage modes run on their own thread and post to
 * activity.handler. The nested Gate replaces that handler so each post blocks the thread until the
 * test calls next(), which lets every flash step be checked in turn without real sleeps. setUp
 * fixes the system brightness before each opening, and tearDown stops both modes and frees any
 * blocked thread before closing.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.example.administrator.flashlight.ui.custom.ColorSeekBarView;

import fenvaro.app.tools.flashlight.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import callbacks.ScreenLightHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen light's jobs, each started from its view as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLightActivityTest {
    private ActivityController<ScreenLightActivity> controller;
    private ScreenLightActivity activity;
    private Gate gate;

    /**
     * Stands between the SOS or stage thread and the activity's handler: each message is queued on
     * the main looper and the thread waits there until the test lets it go on, without sleeping.
     */
    static class Gate extends Handler {
        final ScreenLightActivity activity;
        final Handler handler;
        /**
         * sent counts posts not yet taken by next(); go holds the posting thread until next() or
         * release() hands it a permit.
         */
        final Semaphore sent = new Semaphore(0), go = new Semaphore(0);
        /**
         * Once true, posts pass straight through and the thread runs unchecked; volatile because
         * the posting thread reads it.
         */
        volatile boolean open = false;
        volatile int interval;
        boolean waited = false;

        /**
         * Must be built before the mode's button is tapped, because it swaps itself into
         * activity.handler and keeps the handler it replaced to pass each message on.
         */
        Gate(ScreenLightActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
            this.handler = activity.handler;
            activity.handler = this;
        }

        @Override
        public void handleMessage(Message msg) {
            handler.handleMessage(msg);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // The message is queued first, so it waits on the main looper until next() idles it
            // while the thread blocks below.
            boolean queued = super.sendMessageAtTime(msg, uptimeMillis);
            if (!open) {
                // The delay the thread is about to sleep is taken and zeroed, so next() can report
                // it while the thread itself sleeps 0 ms.
                interval = activity.flashDelay;
                activity.flashDelay = 0;
                sent.release();
                go.acquireUninterruptibly();
            }
            return queued;
        }

        /** Lets the thread send its next message, handles it and returns the sleep it asked for. */
        int next() throws InterruptedException {
            // The first call has no waiting thread to free; each later call lets the thread past
            // the post that the previous call handled.
            if (waited) {
                go.release();
            }
            waited = true;
            // Fails the test if the thread posts nothing within five seconds, instead of hanging
            // it.
            assertTrue(sent.tryAcquire(5, TimeUnit.SECONDS));
            // Idling runs the queued message through the real handler, so the screen already shows
            // that step when next() returns.
            shadowOf(Looper.getMainLooper()).idle();
            return interval;
        }

        void release(Thread thread) throws InterruptedException {
            // Opening first means no later post blocks; 1000 permits free a thread already waiting
            // on go as well as any post that raced the flag.
            open = true;
            go.release(1000);
            thread.join(5000);
            assertTrue(!thread.isAlive());
        }
    }

    @Before
    public void setUp() {
        // Set before each opening, since the activity reads it during setup to get its starting
        // brightness.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        controller = Robolectric.buildActivity(ScreenLightActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Stopping both modes and opening the gate lets a thread left running by a failed test
        // end, instead of blocking on go forever.
        activity.sosRunning = false;
        activity.stageRunning = false;
        if (gate != null) {
            gate.open = true;
            gate.go.release(1000);
        }
        controller.close();
    }

    static int background(ScreenLightActivity activity) {
        return ((ColorDrawable) activity.mainLayout.getBackground()).getColor();
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * A fresh activity only knows what the previous one saved, so checks after this prove
     * persistence.
     */
    private void reopen() {
        controller.close();
        controller = Robolectric.buildActivity(ScreenLightActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void colourBarColoursTheScreenAndANewOpeningRestoresIt() {
        assertEquals(Color.WHITE, background(activity));
        ColorSeekBarView bar = activity.colorSeekBarView;
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        // The colour under the pointer at mid-width must differ from white, or the background
        // check below would prove nothing.
        int color = bar.colorAtPosition(x);
        assertTrue(color != Color.WHITE);
        assertEquals(color, background(activity));
        assertEquals(color, bar.getColor());

        // After reopening, both the colour and the pointer position come back from what was saved.
        reopen();
        assertEquals(color, background(activity));
        assertEquals(x, activity.colorSeekBarView.getBarPointerPosition(), 0f);
    }

    @Test
    public void brightnessBarSetsTheWindowBrightnessAndShowsItsPercentage() {
        assertEquals(255, activity.maxBrightness);
        // setUp's system brightness of 102 over the maximum of 255 gives 0.4 on the window and 40
        // on the label; progress 51 then gives 51/255 = 0.2 and 20.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals("40", activity.screenLightValueTv.getText().toString());
        activity.screenLightSeekBar.setProgress(51);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals("20", activity.screenLightValueTv.getText().toString());
    }

    @Test
    public void batteryBroadcastShowsTheLevel() {
        // Level 30 of scale 40 is 30/40 = 75%; the broadcast is only delivered once the main
        // looper idles.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("75%", activity.batteryLevelTv.getText().toString());
    }

    @Test
    public void sosFlashesBlackAndWhiteAndTheSecondTapEndsIt() throws InterruptedException {
        // A non-default saved colour proves that ending SOS restores it rather than falling back
        // to white.
        activity.savedColor = Color.BLUE;
        gate = new Gate(activity);
        activity.sosButton.performClick();
        Thread thread = activity.sosThread;
        assertEquals(View.GONE, activity.bottomMenuLayout.getVisibility());
        assertEquals(R.drawable.ic_screen_sos_on, imageOf(activity.sosButton));
        // Each next() handles one step: SOS asks for a 250 ms sleep between short flashes, and the
        // background alternates between white and black.
        assertEquals(250, gate.next());
        assertEquals(Color.WHITE, background(activity));
        assertEquals(250, gate.next());
        assertEquals(Color.BLACK, background(activity));
        assertEquals(250, gate.next());
        assertEquals(Color.WHITE, background(activity));

        // The second tap ends the mode first, so once the gate opens the thread finds it stopped
        // and exits; the idle then runs whatever the ending left queued before the screen is
        // checked.
        activity.sosButton.performClick();
        gate.release(thread);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, background(activity));
        assertEquals(View.VISIBLE, activity.bottomMenuLayout.getVisibility());
        assertEquals(R.drawable.ic_screen_sos, imageOf(activity.sosButton));
    }

    @Test
    public void stageModeCyclesTheColoursAtTheIntervalSet() throws InterruptedException {
        activity.savedColor = Color.BLUE;
        // Progress 2 on the stage time bar gives the 200 ms interval checked below.
        activity.stageTimeSeekBar.setProgress(2);
        gate = new Gate(activity);
        activity.stageButton.performClick();
        Thread thread = activity.stageThread;
        assertEquals(View.VISIBLE, activity.stageLayout.getVisibility());
        assertEquals(View.GONE, activity.normalLayout.getVisibility());
        assertEquals(R.drawable.ic_screen_stage_lighting_on, imageOf(activity.stageButton));
        // The three default colours, with the fourth step wrapping back to the first.
        for (String color : new String[]{"#FF4242", "#00CCFF", "#33CC66", "#FF4242"}) {
            assertEquals(200, gate.next());
            assertEquals(Color.parseColor(color), background(activity));
        }

        activity.stageButton.performClick();
        gate.release(thread);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, background(activity));
        assertEquals(View.GONE, activity.stageLayout.getVisibility());
        assertEquals(R.drawable.ic_screen_stage_lighting, imageOf(activity.stageButton));
    }

    @Test
    public void pickedColourIsAppendedAndSavedAndCancelAddsNothing() {
        // The picker opens on #FFFFC107, and Cancel must leave the three default colours
        // untouched.
        activity.addColorButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = dialog.findViewById(R.id.color_picker_hex);
        assertEquals("#FFFFC107", hex.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.stageAdapter.colors.size());

        activity.addColorButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.color_picker_hex)).setText("#80123456");
        // An eight-digit hex is kept as typed and appended last; it is saved as size 4 with the
        // new entry under the zero-based key stage_color3.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("#FF4242", "#00CCFF", "#33CC66", "#80123456"), activity.stageAdapter.colors);
        assertEquals(activity.getString(R.string.color_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals(4, activity.prefs.getInt("stage_color_size", 0));
        assertEquals("#80123456", activity.prefs.getString("stage_color3", null));
    }

    @Test
    public void dragReordersAndSwipeDeletesBothSaved() {
        activity.stageLayout.setVisibility(View.VISIBLE);
        // The stage layout is shown and the looper run for 100 ms, so the RecyclerView lays out
        // and has view holders to find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.stageColorList;
        ScreenLightHolder callback = new ScreenLightHolder(activity);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(0xFFFF4242, ((ColorDrawable) first.itemView.findViewById(R.id.stage_color_view).getBackground()).getColor());
        // Moving position 0 onto 2 takes #FF4242 from the front to the end, and the new order is
        // saved at once, so stage_color2 holds it.
        assertTrue(callback.onMove(list, first, list.findViewHolderForAdapterPosition(2)));
        assertEquals(Arrays.asList("#00CCFF", "#33CC66", "#FF4242"), activity.stageAdapter.colors);
        assertEquals("#FF4242", activity.prefs.getString("stage_color2", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Swiping position 0 deletes #00CCFF; the reopen shows that the deletion was saved as
        // well.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.UP);
        assertEquals(activity.getString(R.string.color_delete_success), ShadowToast.getTextOfLatestToast());
        reopen();
        assertEquals(Arrays.asList("#33CC66", "#FF4242"), activity.stageAdapter.colors);
    }

    @Test
    public void tapTogglesTheMenusAndBackCloses() {
        // One tap on the main layout hides both menus, and a second tap shows them again.
        activity.mainLayout.performClick();
        assertEquals(View.GONE, activity.topMenuLayout.getVisibility());
        assertEquals(View.GONE, activity.bottomMenuLayout.getVisibility());
        activity.mainLayout.performClick();
        assertEquals(View.VISIBLE, activity.topMenuLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomMenuLayout.getVisibility());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
