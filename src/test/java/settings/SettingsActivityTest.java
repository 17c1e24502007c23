/*
 * Drives SettingsActivity row by row and checks what each row leads to: stored switches that
 * MainService honours, toasts, started intents, the feedback form, the ad and remove-ads rows
 * under paid and unpaid billing, and the hot apps row and gift menu fed by AppConstants.giftList.
 * start() builds the screen and idles the main looper, so work posted during setup is done before
 * the checks. Tests set static state such as giftList or the purchase flag before start(), because
 * the screen reads it while being set up, and tearDown puts those statics back.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.SettingsActivity;
import com.example.administrator.flashlight.ui.widget.SmallWidgetProvider;

import fenvaro.app.tools.flashlight.R;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.AppInfo;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's jobs, each started from its row as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;

    @After
    public void tearDown() {
        // A test may close and null the controller itself, as the hot apps test does.
        if (controller != null) {
            controller.close();
        }
        AppConstants.giftList = null;
        // Billing and ad state are static and would otherwise carry into the next test.
        BillingClient.setPurchased(SplashAdManager.REMOVE_ADS_PRODUCT, false);
        SplashAdManager.instance = null;
    }

    private SettingsActivity start() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so a second call returns a
     * later one or null.
     */
    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchesAreStoredAndHonouredAndBackCloses() {
        SettingsActivity activity = start();
        // Both switches start on; one click each turns them off and stores false under the keys
        // read below.
        assertTrue(activity.autoSwitch.isChecked());
        assertTrue(activity.staySwitch.isChecked());

        activity.autoSwitch.performClick();
        activity.staySwitch.performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(prefs.getBoolean("flash_light_auto_open", true));
        assertFalse(prefs.getBoolean("flash_light_screen_lock_state", true));

        // The torch service as the main screen binds it: auto-open off leaves the torch off, and
        // with stay-on off the screen going off turns a lit torch off.
        CameraManager cameraManager = activity.getSystemService(CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        try {
            // Binding is where auto-open would act; with it off, the torch stays off until
            // runByCurrentItem asks for it.
            service.get().onBind(new Intent(activity, MainService.class).putExtra("result", "0"));
            idle();
            assertFalse(MainService.isFlashOn());
            service.get().runByCurrentItem("0");
            idle();
            assertTrue(MainService.isFlashOn());
            activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            assertFalse(MainService.isFlashOn());
        } finally {
            // flashOn and SmallWidgetProvider.instance are static, so they are reset here even
            // when an assertion failed; otherwise the next test would start with a lit torch.
            service.get().running = false;
            service.destroy();
            idle();
            MainService.flashOn = false;
            SmallWidgetProvider.instance = null;
        }

        // Every image button in the toolbar is clicked, and one of these clicks must finish the
        // screen.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkUpdateSaysNoUpdateIsAvailable() {
        SettingsActivity activity = start();
        activity.checkUpdateLayout.performClick();
        idle();
        assertEquals(activity.getString(R.string.update_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndHandsATextOn() {
        SettingsActivity activity = start();
        activity.feedbackLayout.performClick();
        Intent started = nextStarted(activity);
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // The feedback screen is started with ui_mode 2, and the same intent then opens the form.
        assertEquals(2, started.getIntExtra("ui_mode", 0));

        try (ActivityController<FeedbackActivity> form = Robolectric.buildActivity(FeedbackActivity.class, started).setup()) {
            FeedbackActivity feedback = form.get();
            View send = feedback.findViewById(R.id.feedback_send_btn);
            // Whitespace alone counts as empty, so the form shows a toast and starts no intent.
            feedback.feedbackEditText.setText("  ");
            send.performClick();
            assertEquals(feedback.getString(R.string.feedback_empty_tip), ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(feedback));

            feedback.feedbackEditText.setText("The torch is bright");
            send.performClick();
            // Real text goes out as an ACTION_SEND wrapped in a chooser, with the text unchanged.
            Intent chooser = nextStarted(feedback);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("The torch is bright", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void leavingFeedbackWithTextAsksAndDiscardCloses() {
        try (ActivityController<FeedbackActivity> form = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            FeedbackActivity feedback = form.get();
            feedback.feedbackEditText.setText("unsent");
            // Back with unsent text asks first instead of finishing; the positive button then
            // discards the text and closes.
            feedback.onBackPressed();
            assertFalse(feedback.isFinishing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(feedback.isFinishing());
        }
    }

    @Test
    public void removeAdsRunsTheFlowAndUnpaidKeepsTheRowAndBanner() {
        SettingsActivity activity = start();
        assertEquals(View.VISIBLE, activity.removeAdsLayout.getVisibility());
        // While unpaid, the bottom ad layout holds one banner.
        assertEquals(1, activity.bottomAdLayout.getChildCount());

        // No purchase is completed here, so the flow ends in the failure toast and both the row
        // and the ad line stay visible.
        activity.removeAdsLayout.performClick();
        idle();
        assertEquals(activity.getString(R.string.fenvaro_remove_ads_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.removeAdsLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.adLineView.getVisibility());
    }

    @Test
    public void paidHidesTheRemoveAdsRowAndTheBanner() {
        // Paid before opening, the screen shows nothing ad-related and never makes a banner view.
        BillingClient.setPurchased(SplashAdManager.REMOVE_ADS_PRODUCT, true);
        SettingsActivity activity = start();
        assertEquals(View.GONE, activity.removeAdsLayout.getVisibility());
        assertEquals(View.GONE, activity.adLineView.getVisibility());
        assertEquals(0, activity.bottomAdLayout.getChildCount());
        assertNull(activity.adView);
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        SettingsActivity activity = start();
        activity.shareLayout.performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title and the share subject come from resources; only the start of the
        // text, the store address, is checked, since the package name follows it.
        assertEquals(activity.getString(R.string.fenvaro_video_share), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.setting_share_app), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void hotAppsShowTheCountCycleTheIconAndOpenTheGiftScreen() throws Exception {
        // Two gifts with only a package and a title are enough for the count, the menu item and
        // the gift list.
        AppConstants.giftList = new ArrayList<>();
        AppConstants.giftList.add(gift("com.example.one", "One"));
        AppConstants.giftList.add(gift("com.example.two", "Two"));
        SettingsActivity activity = start();
        assertEquals(View.VISIBLE, activity.hotAppLayout.getVisibility());
        assertEquals("2", activity.hotAppNumTv.getText().toString());

        MenuItem item = activity.toolbar.getMenu().findItem(R.id.ml_menu_gift);
        assertTrue(item.isVisible());
        assertSame(activity.giftView, item.getActionView());
        // The gift icon cycles on the view's executor, so the looper is idled every 10 ms, for up
        // to about two seconds, until its index turns non-negative.
        for (int i = 0; i < 200 && activity.giftView.index < 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, activity.giftView.index);

        // Both the menu icon and the row open the gift screen.
        item.getActionView().performClick();
        assertEquals(GiftWithGameActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.hotAppLayout.performClick();
        Intent giftScreen = nextStarted(activity);
        assertEquals(GiftWithGameActivity.class.getName(), giftScreen.getComponent().getClassName());

        try (ActivityController<GiftWithGameActivity> screen = Robolectric.buildActivity(GiftWithGameActivity.class, giftScreen).setup()) {
            ListView list = screen.get().giftListView;
            assertEquals(2, list.getAdapter().getCount());
            // Clicking the second entry opens the market details page for its package,
            // com.example.two.
            shadowOf(list).performItemClick(1);
            assertEquals("market://details?id=com.example.two", nextStarted(screen.get()).getDataString());
        }

        // Closing the screen must shut down the icon executor; controller is nulled so tearDown
        // doesn't close it a second time.
        controller.close();
        controller = null;
        assertTrue(activity.giftView.executorService.isShutdown());
    }

    @Test
    public void withoutGiftAppsTheHotAppsRowAndMenuAreHidden() {
        // An empty list, not null, hides the row, its line and the menu item, and no gift view is
        // made.
        AppConstants.giftList = new ArrayList<>();
        SettingsActivity activity = start();
        assertEquals(View.GONE, activity.hotAppLayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hot_app_line_view).getVisibility());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.ml_menu_gift).isVisible());
        assertNull(activity.giftView);
    }

    /**
     * Only the package name and title are set, which are the fields the gift screen and its market
     * link use here.
     */
    private static AppInfo gift(String packageName, String title) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        info.title = title;
        return info;
    }
}
