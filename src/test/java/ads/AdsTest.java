/*
 * Robolectric tests of the ad and remove-ads behaviour of the main and settings screens. setUp
 * gives the device a flash and camera permission and binds MainService into the shadow
 * application. Each test starts a screen through start, drives clicks or ad callbacks, and checks
 * visibility, started activities, toasts and purchase state. tearDown clears the purchase flag and
 * the SplashAdManager singleton so that no state carries into the next test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import callbacks.MainBannerTask;

import com.android.billingclient.api.BillingClient;
import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;
import com.example.administrator.flashlight.ui.activity.SettingsActivity;

import fenvaro.app.tools.flashlight.R;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Application app;
    private ServiceController<MainService> serviceController;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any screen is built, so every screen the tests start sees a device with a
        // flash and camera access.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        serviceController = Robolectric.buildService(MainService.class).create();
        // Any bindService call for MainService is answered with this service's binder, so the
        // screens talk to this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class),
                serviceController.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // The purchase flag and the singleton are static, so they are reset here; otherwise they
        // would leak into the next test.
        BillingClient.setPurchased(SplashAdManager.REMOVE_ADS_PRODUCT, false);
        SplashAdManager.instance = null;
        serviceController.destroy();
    }

    private static <T extends android.app.Activity> ActivityController<T> start(Class<T> type) {
        // setup runs create, start and resume and makes the activity visible; idling the main
        // looper then runs the tasks those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void assertOpened(Class<?> expected, MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check the
        // started screens in order.
        assertEquals(expected.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** No ad fills: the banner stays hidden and the buttons open their screens without an interstitial. */
    @Test
    public void noFillKeepsBannerHiddenAndButtonsOpenScreensAtOnce() {
        try (ActivityController<MainActivity> controller = start(MainActivity.class)) {
            MainActivity activity = controller.get();
            // With no fill, the banner container stays GONE and no interstitial is held, so the
            // clicks below must start their screens directly.
            assertEquals(View.GONE, activity.google_ADLayout.getVisibility());
            assertFalse(activity.isOpenAD);
            assertFalse(SplashAdManager.getInstance().isInterstitialLoaded());

            activity.findViewById(R.id.setting_img).performClick();
            assertOpened(SettingsActivity.class, activity);
            activity.findViewById(R.id.screen_light_iv).performClick();
            assertOpened(ScreenLightActivity.class, activity);
        }
    }

    /** MainBannerTask's rule: once a banner has loaded, its container follows the light. */
    @Test
    public void loadedBannerShowsOnlyWhileLightIsOff() {
        // Not in a try block, because the test drives pause, stop and destroy itself to check the
        // release.
        ActivityController<MainActivity> controller = start(MainActivity.class);
        MainActivity activity = controller.get();
        activity.turnOffFlash();
        // the ad service reports a fill for the banner that the main screen loaded
        activity.adView.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, activity.google_ADLayout.getVisibility());
        // Turning the light on hides the banner and turning it off shows it again; the earlier
        // fill is kept across the toggles.
        activity.turnOnFlash();
        assertEquals(View.GONE, activity.google_ADLayout.getVisibility());
        activity.turnOffFlash();
        assertEquals(View.VISIBLE, activity.google_ADLayout.getVisibility());

        // leaving the main screen releases the ad manager
        controller.pause().stop().destroy();
        assertNull(SplashAdManager.instance);
    }

    @Test
    public void removeAdsEndsUnpaidAndRowStays() {
        try (ActivityController<SettingsActivity> controller = start(SettingsActivity.class)) {
            SettingsActivity activity = controller.get();
            assertNotNull(activity.adView);
            // No purchase is set, so the billing step ends unpaid: a failure toast shows and the
            // row stays visible.
            activity.findViewById(R.id.remove_ads_layout).performClick();
            assertFalse(AppConstants.isPurchased(activity));
            assertEquals(activity.getString(R.string.fenvaro_remove_ads_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ads_layout).getVisibility());
        }
    }

    @Test
    public void paidStateHidesBanners() {
        // Set before the screens are built, since they decide at creation whether to create
        // banners.
        BillingClient.setPurchased(SplashAdManager.REMOVE_ADS_PRODUCT, true);
        assertTrue(AppConstants.isAdFree(app));
        try (ActivityController<MainActivity> controller = start(MainActivity.class)) {
            MainActivity activity = controller.get();
            assertNull(activity.adView);
            // A banner callback that arrives anyway must still leave the container hidden.
            new MainBannerTask(activity).onAdLoaded();
            assertEquals(View.GONE, activity.google_ADLayout.getVisibility());
        }
        try (ActivityController<SettingsActivity> controller = start(SettingsActivity.class)) {
            SettingsActivity activity = controller.get();
            assertNull(activity.adView);
            assertEquals(View.GONE, activity.findViewById(R.id.remove_ads_layout).getVisibility());
        }
    }

    @Test
    public void showInterstitialIsFalseWhenNothingIsLoaded() {
        try (ActivityController<SettingsActivity> controller = start(SettingsActivity.class)) {
            SplashAdManager manager = SplashAdManager.getInstance();
            manager.loadInterstitial(controller.get(), 5);
            shadowOf(Looper.getMainLooper()).idle();
            // A one-element array lets the lambda record a call, since lambdas capture only
            // effectively final locals.
            final boolean[] dismissed = {false};
            assertFalse(manager.showInterstitial(controller.get(), () -> dismissed[0] = true));
            assertFalse(dismissed[0]);
            // A failed show must not keep the dismissal callback.
            assertNull(manager.callback);
        }
    }
}
