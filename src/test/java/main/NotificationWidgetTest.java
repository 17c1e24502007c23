/*
 * Robolectric tests that drive MainService mostly without the main screen. The notification posted
 * under id 12 is inflated from its RemoteViews into real views, so tests can read its text and
 * icon and click its buttons. The home-screen widget is created, read and tapped through the
 * AppWidgetManager shadow, and a widget tap is delivered to the service the way the system would
 * deliver it. Screen-off and screen-on broadcasts reach the service's receiver. The torch state,
 * the service fields and the timer preference are checked after each step.
 */
package main;

import static main.MainDevice.idle;
import static main.MainDevice.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.widget.SmallWidgetProvider;

import fenvaro.app.tools.flashlight.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification, the home-screen widget and the screen-off rule, through MainService.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationWidgetTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own device with flash and
     * camera permission; tearDown closes it.
     */
    MainDevice device = new MainDevice(true, true);
    NotificationManager notificationManager = device.app.getSystemService(NotificationManager.class);
    AppWidgetManager widgetManager = AppWidgetManager.getInstance(device.app);

    @After
    public void tearDown() {
        device.close();
    }

    View notification() {
        // Returns null when nothing is posted under id 12, which tests use to show the
        // notification was cancelled. Otherwise the content view is applied into a throwaway
        // FrameLayout so its views can be found and clicked.
        Notification notification = shadowOf(notificationManager).getNotification(12);
        return notification == null ? null : notification.contentView.apply(device.app, new FrameLayout(device.app));
    }

    void assertNotificationShows(boolean on) {
        View view = notification();
        // The same flag chooses both the expected state text and the expected icon.
        assertEquals(device.app.getString(on ? R.string.flashlight_open : R.string.flashlight_close),
                ((TextView) view.findViewById(R.id.txt_state_fl)).getText().toString());
        assertEquals(on ? R.drawable.btn_01_flash_notification_on : R.drawable.btn_01_flash_notification_off,
                imageOf(view.findViewById(R.id.iv_notify_state)));
    }

    void click(View view, int id) {
        // idle then lets whatever the click posted run before the caller checks anything.
        view.findViewById(id).performClick();
        idle();
    }

    int widgetImage(int widgetId) {
        // Reads the image resource that the widget's current RemoteViews set on widget_iv.
        return imageOf((ImageView) shadowOf(widgetManager).getViewFor(widgetId).findViewById(R.id.widget_iv));
    }

    /** Taps the widget as the launcher would; the system starts MainService once and hands it each start. */
    void tapWidget(int widgetId) {
        shadowOf(widgetManager).getViewFor(widgetId).performClick();
        // Clicking the widget only records the start request. The test checks that it targets
        // MainService, then delivers it itself.
        Intent started = shadowOf(device.app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // The controller is created only on the first tap. Later taps reuse the same service
        // instance and just get another start command.
        if (device.serviceController == null) {
            device.serviceController = Robolectric.buildService(MainService.class, started).create();
        }
        // Every start is delivered with flags 0 and start id 1.
        device.serviceController.withIntent(started).startCommand(0, 1);
        idle();
    }

    @Test
    public void notificationShowsTheStateAndItsButtonsWork() {
        // Starting on item 0 lights the torch and posts the notification in its on state.
        MainService service = device.service("0");
        assertTrue(device.torch());
        assertNotificationShows(true);

        // The state button toggles the torch, and the notification is redrawn to match each time.
        click(notification(), R.id.iv_notify_state);
        assertFalse(device.torch());
        assertNotificationShows(false);
        click(notification(), R.id.iv_notify_state);
        assertTrue(device.torch());

        // Tapping the body of the notification starts MainActivity.
        click(notification(), R.id.ll_main_notify);
        assertEquals(MainActivity.class.getName(),
                shadowOf(device.app).getNextStartedActivity().getComponent().getClassName());

        // A 60 s timer is stored and item 0 is run again, so a countdown is live when close is
        // pressed.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit().putLong("flash_light_timing", 60_000).apply();
        service.runByCurrentItem("0");
        // Close cancels the notification, turns the torch off and makes the service stop itself.
        click(notification(), R.id.iv_notify_close);
        assertNull(notification());
        assertFalse(device.torch());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The service is destroyed as the system would do it. Then 70 s, past the 60 s timer, must
        // pass without the notification coming back.
        device.serviceController.destroy();
        device.serviceController = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertNull(notification());
    }

    @Test
    public void closeFromTheNotificationAlsoClosesTheMainScreen() {
        device.service("0");
        MainActivity activity = device.activity();
        // Close in the notification also finishes a MainActivity that is open at the time.
        click(notification(), R.id.iv_notify_close);
        assertTrue(activity.isFinishing());
        assertFalse(device.torch());
    }

    @Test
    public void widgetTapWithTheAppClosedTogglesTheTorchAndTheWidgetFollows() {
        // A new widget starts in its off image before any tap.
        int widgetId = shadowOf(widgetManager).createWidget(SmallWidgetProvider.class, R.layout.layout_small_widget);
        assertEquals(R.drawable.widget_off, widgetImage(widgetId));

        // The first tap creates the service and lights the torch, which turns the widget image on
        // and posts the notification. The second tap reaches the same service and turns everything
        // off.
        tapWidget(widgetId);
        assertTrue(device.torch());
        assertEquals(R.drawable.widget_on, widgetImage(widgetId));
        assertNotificationShows(true);
        tapWidget(widgetId);
        assertFalse(device.torch());
        assertEquals(R.drawable.widget_off, widgetImage(widgetId));
    }

    @Test
    public void screenOffTurnsTheTorchOffUnlessItStaysOnWhenLocked() {
        MainService service = device.service("0");
        // With the stored settings as they start out, screen-off leaves the torch on.
        device.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(device.torch());

        // flash_light_screen_lock_state set to false lets screen-off act. The 60 s timer makes
        // running item 0 create timingTimer, and item 5 then sets running.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit()
                .putBoolean("flash_light_screen_lock_state", false).putLong("flash_light_timing", 60_000).apply();
        service.runByCurrentItem("0");
        assertNotNull(service.timingTimer);
        service.runByCurrentItem("5");
        // Now screen-off turns the torch off, stops the running mode and clears the timer.
        device.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(device.torch());
        assertFalse(service.running);
        assertNull(service.timingTimer);
    }

    @Test
    public void screenOnRefreshesTheNotificationAndTheWidget() {
        device.service("0");
        int widgetId = shadowOf(widgetManager).createWidget(SmallWidgetProvider.class, R.layout.layout_small_widget);
        // The notification is cancelled and the widget is forced to off by hand, so only the
        // screen-on handling can bring both back to on.
        notificationManager.cancelAll();
        SmallWidgetProvider.getInstance().updateWidget(device.app, false);

        device.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNotificationShows(true);
        assertEquals(R.drawable.widget_on, widgetImage(widgetId));
    }
}
