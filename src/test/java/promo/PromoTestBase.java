/*
 * Starts a local promotion server before each test and points AppConstants.serverUrl at it, then
 * brings up MainActivity bound to a real MainService the way the app does. start() must run before
 * comeBack() or close(), since both drive the controllers it sets. tearDown() closes the screen
 * while the server still answers, then closes the server and restores every static that this class
 * or its tests change.
 */
package promo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;

import java.util.Locale;

import net.fenvaro.android.xmlparser.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The promotion server stand-in on a free port, and MainActivity started as the app starts it.
 */
public abstract class PromoTestBase {
    /**
     * Captured at construction, before startServer() swaps the URL, so tearDown() can put the
     * original back; JUnit builds a new instance for each test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final Locale locale = Locale.getDefault();
    final String serverUrl = AppConstants.serverUrl;
    PromoServer server;
    ServiceController<MainService> service;
    ActivityController<MainActivity> screen;

    @Before
    public void startServer() throws Exception {
        server = PromoServer.start(0);
        AppConstants.serverUrl = server.url;
    }

    @After
    public void tearDown() throws Exception {
        close();
        server.close();
        AppConstants.serverUrl = serverUrl;
        AppConstants.appListXmlPath = "V3/ToolAppList.xml";
        AppConstants.giftList = null;
        Locale.setDefault(locale);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    MainActivity start() throws Exception {
        // The service is created first and its binder registered with the shadow application, so
        // the activity's bindService during setup() connects to this very instance.
        service = Robolectric.buildService(MainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.get().onBind(new Intent()));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        PromoServer.settle();
        return screen.get();
    }

    /** Leaves the screen and comes back to it, as after a visit to another app. */
    void comeBack() throws Exception {
        screen.pause().stop().restart().start().resume();
        PromoServer.settle();
    }

    void close() throws Exception {
        // screen is null before start() and after a first close, so tearDown() may call this even
        // when the test has already closed the screen.
        if (screen != null) {
            screen.pause().stop().destroy();
            service.destroy();
            PromoServer.settle();
            screen = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
