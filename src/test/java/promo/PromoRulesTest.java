/*
 * Robolectric tests of the rules behind the promotions. They cover which list path is picked from
 * the default locale's country, falling back to a saved copy of the list when the server cannot be
 * reached, dropping list entries that lack a package name, and the stored counters that decide
 * when the exit dialog and the start-up dialog appear. Each case starts and closes MainActivity
 * through PromoTestBase, with stored preferences or files set up beforehand.
 */
package promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.example.administrator.flashlight.ui.activity.MainActivity;

import fenvaro.app.tools.flashlight.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomRandomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the promotions rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoRulesTest extends PromoTestBase {
    @Test
    public void listPathIsTheTargetCountrysThenEuropesThenTheDefault() throws Exception {
        // Each row gives a country, the list path expected for it and the first title served from
        // that path. BR has its own folder, DE falls under eu and JP gets the default list.
        String[][] cases = {{"BR", "V3/br/ToolAppList.xml", "Promo Scores"}, {"DE", "V3/eu/ToolAppList.xml", "Promo Translator"},
                {"JP", "V3/ToolAppList.xml", "Promo Notes"}};
        for (String[] countryAndPath : cases) {
            // The locale is set before start because the path is chosen during start.
            Locale.setDefault(new Locale("en", countryAndPath[0]));
            start();
            assertEquals(countryAndPath[1], AppConstants.appListXmlPath);
            assertEquals(countryAndPath[2], AppConstants.promotionApps.get(0).title);
            close();
        }
    }

    @Test
    public void withTheServerDownTheCopyServesAndItsMalformedEntryIsSkipped() throws Exception {
        // Nothing listens on port 1, so the fetch fails. No list is loaded and the promo icon
        // layout is GONE.
        AppConstants.serverUrl = "http://localhost:1/";
        MainActivity activity = start();
        assertNull(AppConstants.promotionApps);
        assertEquals(View.GONE, activity.findViewById(R.id.promotion_play_icon_layout).getVisibility());
        close();

        // The copy is written under filesDir at the list's own relative path, and the next start
        // reads it.
        File copy = new File(app.getFilesDir(), "V3/ToolAppList.xml");
        copy.getParentFile().mkdirs();
        // The middle entry has no packageName and is skipped, so two apps are left and "C" is the
        // second.
        Files.write(copy.toPath(), ("<apps><app packageName=\"com.example.promo.a\" title=\"A\" iconUrl=\"V3/icon/a.png\"/>"
                + "<app title=\"No package\" iconUrl=\"V3/icon/b.png\"/>"
                + "<app packageName=\"com.example.promo.c\" title=\"C\" iconUrl=\"V3/icon/c.png\"/></apps>")
                .getBytes(StandardCharsets.UTF_8));
        start();
        assertEquals(2, AppConstants.promotionApps.size());
        assertEquals("C", AppConstants.promotionApps.get(1).title);
    }

    @Test
    public void ratedUsersSeeTheExitDialogOnEverySecondExitOnly() throws Exception {
        // With a rating stored and a count of 1, the first back exits straight away without the
        // dialog.
        prefs().edit().putBoolean("APP_RATE", true).putInt("exit_dialog_showed_count", 1).commit();
        MainActivity activity = PromoJobsTest.exitDialogOf(start());
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExitBottomRandomDialog.TAG));
        close();

        // closing counted the exit: 2 now
        activity = PromoJobsTest.exitDialogOf(start());
        assertFalse(activity.isFinishing());
        ExitBottomRandomDialog dialog = (ExitBottomRandomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ExitBottomRandomDialog.TAG);
        // On the second exit the dialog shows, but its rate button is GONE because the user has
        // already rated.
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btn_rate).getVisibility());
    }

    @Test
    public void startUpDialogShowsOnEvenOpenCountsOnlyAndCloseClosesIt() throws Exception {
        // With open_times at 1, the first start counts an odd open, so no dialog appears even
        // after comeBack.
        prefs().edit().putInt("open_times", 1).putString("start_dialog_packagename", "com.example.promo.weather").commit();
        start();
        comeBack();
        assertNull(ShadowDialog.getLatestDialog());
        close();

        // the count is 2 now
        start();
        comeBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The close icon dismisses the start-up dialog.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
