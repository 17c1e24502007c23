/*
 * Each test starts MainActivity through the PromoTestBase helpers while a local HTTP server serves
 * the promotion files, then checks one job the main screen runs. The jobs covered are the loaded
 * app list with its flipping promo icon, the start-up dialog and its store link, the exit dialog,
 * the "You're leaving" popup after a promotion is followed, and the once-a-day config refresh.
 * Every expected title, package name and config value comes from the served files.
 */
package promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.administrator.flashlight.ui.activity.MainActivity;

import fenvaro.app.tools.flashlight.R;

import java.time.Duration;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.Rotate3dAnimation;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomRandomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each promotion job as the main screen runs it, with the promotion server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoJobsTest extends PromoTestBase {
    @Test
    public void appListIsLoadedAndThePromoIconFlipsThroughIt() throws Exception {
        MainActivity activity = start();
        // The served list has three apps, and the gift count matches them.
        assertEquals(3, AppConstants.promotionApps.size());
        assertEquals(3, AppConstants.getGiftCount());
        View layout = activity.findViewById(R.id.promotion_play_icon_layout);
        TextView name = activity.findViewById(R.id.promotion_play_icon_layout_app_info);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The icon starts on the first app in the list.
        assertEquals("Promo Notes", name.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.promotion_play_icon_layout_icon)).getDrawable());

        // two ticks of the 4 s loop: the second turns the icon edge-on, brings in the next app and
        // turns it back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("Promo Timer", name.getText().toString());
        // The layout's last animation is a Rotate3dAnimation that starts at 270°, edge-on, after
        // the icon has flipped to the next app.
        assertEquals(270f, ((Rotate3dAnimation) layout.getAnimation()).fromDegrees, 0f);
    }

    @Test
    public void startUpDialogShowsTheListedAppAndInstallOpensItsStorePage() throws Exception {
        MainActivity activity = start();
        // comeBack runs before the dialog is looked up. The dialog then shows the app named by the
        // served data, with its cover loaded.
        comeBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Promo Weather", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_cover)).getDrawable());

        dialog.findViewById(R.id.btn_install).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.promo.weather", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOpensTheExitDialogWhoseExitButtonClosesTheApp() throws Exception {
        // Back opens the exit dialog fragment instead of finishing, and it shows one of the served
        // apps, all of which are titled "Promo …".
        MainActivity activity = exitDialogOf(start());
        DialogFragment exitDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ExitBottomRandomDialog.TAG);
        String title = ((TextView) exitDialog.requireView().findViewById(R.id.tv_exit_app_title)).getText().toString();
        assertTrue(title, title.startsWith("Promo "));

        // The exit button finishes the activity.
        exitDialog.requireView().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingThroughAPromotionShowsYoureLeavingOnReturnThenCloses() throws Exception {
        MainActivity activity = exitDialogOf(start());
        DialogFragment exitDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ExitBottomRandomDialog.TAG);
        // Tapping the promoted app row opens its store page.
        exitDialog.requireView().findViewById(R.id.rl_exit_app).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.promo."));

        // back from the store; the popup closes after 1.5 s, and the app with it
        screen.pause().stop().restart().start().resume();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView()).getText().toString().startsWith("You're leaving "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configIsRefreshedAtTheFirstStartAndNotAgainUntilTomorrowTime() throws Exception {
        start();
        // The first start fetches the config: it sets tomorrow_time in the future and stores
        // exit_dialog_interval as "2".
        assertTrue(prefs().getLong("tomorrow_time", 0) > System.currentTimeMillis());
        assertEquals("2", prefs().getString("exit_dialog_interval", null));

        // With the key removed and tomorrow_time still ahead, a restart must not fetch it again.
        prefs().edit().remove("exit_dialog_interval").commit();
        close();
        start();
        assertFalse(prefs().contains("exit_dialog_interval"));

        // Moving tomorrow_time 1 ms into the past makes the next start fetch the config again.
        prefs().edit().putLong("tomorrow_time", System.currentTimeMillis() - 1).commit();
        close();
        start();
        assertEquals("2", prefs().getString("exit_dialog_interval", null));
    }

    static MainActivity exitDialogOf(MainActivity activity) {
        // idle lets the exit dialog fragment commit, so callers can find it by tag. The same
        // activity is returned so the call can wrap start().
        activity.onBackPressed();
        idle();
        return activity;
    }
}
