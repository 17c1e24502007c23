/*
 * Robolectric tests of the launch screen's two paths under a German default locale. On a first
 * start, the privacy row, its checkbox and the start button gate the way to MainActivity. On a
 * later start, a splash countdown opens MainActivity by itself. Each test builds LaunchActivity
 * through a controller closed at the end of its block, then reads from the activity's shadow what
 * it started. answerPrivacy runs a real PrivacyActivity and feeds its result back into the
 * launcher. Each test restores the locale and clears the static splash ad manager afterwards.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.example.administrator.flashlight.ui.activity.LaunchActivity;
import com.example.administrator.flashlight.ui.activity.MainActivity;

import java.time.Duration;
import java.util.Locale;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.SharedPrefsHelper;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;
import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Default locale in force before the test, put back in tearDown so other test classes keep
     * their own.
     */
    private Locale savedLocale;

    @Before
    public void setUp() {
        // a European locale: the privacy screen is required on the first start
        savedLocale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
        // The splash ad manager is a static singleton, so without this reset a later test would
        // reuse the instance an earlier launch created.
        SplashAdManager.instance = null;
    }

    /**
     * getNextStartedActivity takes the oldest recorded start off the shadow's queue; if nothing
     * was started it gives null and the lookup below ends in an exception rather than a plain
     * assertion failure.
     */
    private static void assertOpened(Class<?> expected, LaunchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The launcher must finish itself so Back from MainActivity does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsPrivacyScreenAndStartOpensMain() {
        // setup() runs create, start and resume, so the layout and the privacy controls exist
        // before the first findViewById.
        try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            LaunchActivity activity = controller.get();
            CheckBox box = activity.findViewById(R.id.cb_privacy);
            Button start = activity.findViewById(R.id.btn_start);
            assertEquals(View.VISIBLE, start.getVisibility());
            assertFalse(box.isChecked());
            assertFalse(start.isEnabled());

            // A click on the whole privacy row toggles the checkbox, so the row acts as its touch
            // area; the start button's enabled state then follows the box both ways, as the next
            // steps check.
            activity.findViewById(R.id.ll_privacy).performClick();
            assertTrue(box.isChecked());
            assertTrue(start.isEnabled());
            box.performClick();
            assertFalse(start.isEnabled());
            box.performClick();
            assertTrue(start.isEnabled());

            start.performClick();
            // The flag is read with a default of true, so the assertion passes only if clicking
            // start wrote false, which is what makes later starts skip this screen.
            assertFalse((Boolean) SharedPrefsHelper.get(activity, "is_splash_show_again", true));
            assertOpened(MainActivity.class, activity);
        }
    }

    @Test
    public void laterStartSkipsPrivacyScreenAndOpensMainWhenCountdownEnds() {
        // The flag is written before the activity is built, so onCreate already sees a later
        // start.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "is_splash_show_again", false);
        try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            LaunchActivity activity = controller.get();
            // The later-start layout has no start button at all, not just a hidden one.
            assertNull(activity.findViewById(R.id.btn_start));
            assertEquals(activity.getColor(R.color.splashBackgroundColor),
                    ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
            // Nothing opens before the countdown has run out.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The main looper is moved 200 ms past splashDuration, enough for the delayed start of
            // MainActivity to have run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.splashDuration + 200));
            assertOpened(MainActivity.class, activity);
        }
    }

    /** The policy link opens the privacy screen for 311; its accept or decline sets the box. */
    @Test
    public void privacyScreenAnswerSetsTheBox() {
        // With no stored flag this is a first start, so the policy link and the start button are
        // on screen.
        try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            LaunchActivity activity = controller.get();
            CheckBox box = activity.findViewById(R.id.cb_privacy);

            answerPrivacy(activity, R.id.btn_privacy_accept);
            assertTrue(box.isChecked());
            assertTrue(activity.findViewById(R.id.btn_start).isEnabled());

            // Declining after an earlier accept must clear the box again, not leave it as it was.
            answerPrivacy(activity, R.id.btn_privacy_decline);
            assertFalse(box.isChecked());
            assertFalse(activity.findViewById(R.id.btn_start).isEnabled());
        }
    }

    /**
     * Clicks the policy link, checks the recorded request, runs PrivacyActivity with that same
     * intent, clicks the given answer button and passes the result back to the launcher.
     */
    private static void answerPrivacy(LaunchActivity activity, int buttonId) {
        activity.findViewById(R.id.tv_privacy_policy).performClick();
        // The request is taken off the shadow's queue, so each call sees only its own click.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(311, request.requestCode);
        assertEquals(PrivacyActivity.class.getName(), request.intent.getComponent().getClassName());
        try (ActivityController<PrivacyActivity> privacy = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup()) {
            privacy.get().findViewById(buttonId).performClick();
            assertTrue(privacy.get().isFinishing());
            // receiveResult finds the pending request by its intent, so the original request
            // intent must be passed here for the launcher's onActivityResult to get code 311.
            shadowOf(activity).receiveResult(request.intent, shadowOf(privacy.get()).getResultCode(),
                    shadowOf(privacy.get()).getResultIntent());
        }
    }
}
