/*
 * Global static state of the promotion SDK, plus the routines built on it. loadAppList fetches and
 * parses the XML app list on the ConfigLoader executor and caches icons and banners. It then
 * publishes startDialogApps and giftList on the main thread, after the background work is done.
 * showPromotions reads promotionApps, which setPromotionApps fills, together with playIconIndex.
 * The remaining helpers answer exit-dialog, gift-count and ad-free questions from preferences, the
 * lists and billing.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import checker.ProStatusChecker;

import com.android.billingclient.api.BillingClient;


import config.ConfigLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.fenvaro.android.xmlparser.ads.SplashAdManager;
import net.fenvaro.android.xmlparser.update.UpdateManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import util.ActivityUiHelper;

/**
 * The promotion SDK's shared state and entry points.
 */
public class AppConstants {
    public static final String PREFS_NAME = "fenvaro_sdk";

    public static SharedPreferences preferences;
    public static boolean isRunning;

    public static int openTimes;
    public static int startDialogIndex;
    public static int launchCount;
    public static boolean skipStartDialog;
    public static boolean isStartDialogShown;
    public static boolean isLeavingApp;
    public static int playIconIndex;
    public static int exitDialogShowCount;
    /**
     * Both start at -1, below any valid list index.
     */
    public static int lastIndex = -1;
    public static int lastPosition = -1;

    public static String countryPath = "";
    /**
     * Used twice: as the path under serverUrl and as the copy's path under filesDir.
     */
    public static String appListXmlPath = "V3/ToolAppList.xml";
    public static String iconDir;
    public static String flashImageDir;

    public static ArrayList<AppInfo> promotionApps;
    public static ArrayList<AppInfo> extraApps;
    public static ArrayList<AppInfo> startDialogApps;
    public static ArrayList<AppInfo> giftList;

    public static UpdateManager updateManager;
    /**
     * Its executor is the one worker thread for the SDK's config, list and image work.
     */
    public static ConfigLoader configLoader = new ConfigLoader();

    /**
     * The promotion server's address, a setting of the SDK: by default this machine.
     */
    public static String serverUrl = "http://localhost:8765/";

    /**
     * Fetches the app list at appListXmlPath on a background thread and keeps a copy of it in
     * filesDir, which stands in when the server is down, and of the apps' icons and banners in
     * iconDir. The list goes to startDialogApps, giftList and the callback on the main thread;
     * with neither the server nor a copy there is no answer, and no promotions.
     */
    public static void loadAppList(Application application, String filesDir, AppListCallback callback, Object unused) {
        // Built before queuing, so a later change to serverUrl does not affect a load already
        // queued.
        String listUrl = serverUrl + appListXmlPath;
        File copy = new File(filesDir, appListXmlPath);
        configLoader.appExecutors.executor.execute(() -> {
            try {
                // A failed fetch leaves the earlier copy untouched, so the parse below falls back
                // to it.
                ImageDownloader.save(listUrl, copy);
            } catch (IOException e) {
                Log.w("AppConstants", "app list not fetched, using the copy: " + e);
            }
            ArrayList<AppInfo> apps;
            try (InputStream in = new FileInputStream(copy)) {
                apps = parseAppList(in);
            } catch (IOException | XmlPullParserException e) {
                Log.w("AppConstants", "no app list: " + e);
                // Without a readable copy, the load ends here and the callback is never called.
                return;
            }
            // Each app keeps up to three files in iconDir. The icon is stored under the package
            // name, and the banners under the package name plus .icon_bannerPath and
            // .icon_bannerPath2.
            for (AppInfo app : apps) {
                keepCopy(app.iconUrl, app.packageName);
                keepCopy(app.bannerUrl, app.packageName + ".icon_bannerPath");
                keepCopy(app.bannerUrl2, app.packageName + ".icon_bannerPath2");
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                // Each list is its own copy, so changing startDialogApps, giftList or the
                // callback's list leaves the others as they were.
                startDialogApps = new ArrayList<>(apps);
                giftList = new ArrayList<>(apps);
                callback.onAppListLoaded(apps);
            });
        });
    }

    /**
     * Reads the apps of a list such as
     * {@code <apps><app packageName="..." title="..." iconUrl="V3/icon/a.png" .../></apps>}.
     * An entry without packageName, title or iconUrl is skipped; URLs are taken relative to
     * serverUrl unless they are absolute.
     */
    private static ArrayList<AppInfo> parseAppList(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Walks every parser event until the end of the document. Nesting is not tracked, so an
        // app element is found at any depth.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !"app".equals(parser.getName())) {
                continue;
            }
            AppInfo app = new AppInfo();
            // getAttributeValue gives null for a missing attribute, so absent optional fields stay
            // null.
            app.packageName = parser.getAttributeValue(null, "packageName");
            app.title = parser.getAttributeValue(null, "title");
            app.summary = parser.getAttributeValue(null, "summary");
            app.description = parser.getAttributeValue(null, "description");
            app.descriptionKey = parser.getAttributeValue(null, "descriptionKey");
            app.iconUrl = toUrl(parser.getAttributeValue(null, "iconUrl"));
            app.bannerUrl = toUrl(parser.getAttributeValue(null, "bannerUrl"));
            app.bannerUrl2 = toUrl(parser.getAttributeValue(null, "bannerUrl2"));
            // For example, an app with a title and an icon but no packageName is logged with its
            // line number and left out.
            if (TextUtils.isEmpty(app.packageName) || TextUtils.isEmpty(app.title) || TextUtils.isEmpty(app.iconUrl)) {
                Log.w("AppConstants", "skipped a malformed app entry at line " + parser.getLineNumber());
                continue;
            }
            apps.add(app);
        }
        return apps;
    }

    private static String toUrl(String path) {
        // Null or empty values stay as they are, and a value containing :// is kept. Anything
        // else, such as V3/icon/a.png, is appended to serverUrl.
        return TextUtils.isEmpty(path) || path.contains("://") ? path : serverUrl + path;
    }

    /**
     * Keeps a copy of url in iconDir under name, once; a failed fetch leaves it for next time.
     */
    private static void keepCopy(String url, String name) {
        // Nothing happens before iconDir is set. An existing file is never fetched again, so a
        // changed image on the server is not picked up.
        if (iconDir == null || TextUtils.isEmpty(url) || new File(iconDir, name).exists()) {
            return;
        }
        try {
            ImageDownloader.save(url, new File(iconDir, name));
        } catch (IOException e) {
            Log.w("AppConstants", "no copy of " + url + ": " + e);
        }
    }

    public static void setPromotionApps(ArrayList<AppInfo> apps) {
        promotionApps = apps;
    }

    /**
     * Shows the promo icon and name of the app at playIconIndex on the main screen, or hides them
     * with no apps to promote; a click opens the store page of the app shown. The main screen's
     * promotion loop flips on from there.
     */
    public static void showPromotions(Activity activity) {
        View layout = activity.findViewById(net.fenvaro.promotionsdk.R.id.promotion_play_icon_layout);
        // With no such layout on this screen, or when ProStatusChecker.isAvailable is false, the
        // views are left untouched.
        if (layout == null || !ProStatusChecker.isAvailable(activity)) {
            return;
        }
        if (promotionApps == null || promotionApps.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // The index wraps: with 3 apps, a playIconIndex of 7 shows the app at 7 % 3 = 1.
        PlayIconAnimationListener.show(layout, promotionApps.get(playIconIndex % promotionApps.size()),
                activity.findViewById(net.fenvaro.promotionsdk.R.id.promotion_play_icon_layout_icon),
                activity.findViewById(net.fenvaro.promotionsdk.R.id.promotion_play_icon_layout_app_info));
        // The app is read from the layout's tag at click time, so after a flip the click opens the
        // app now shown.
        layout.setOnClickListener(view ->
                StartDialogClickListener.openStorePage(activity, ((AppInfo) view.getTag()).packageName));
    }

    /**
     * A strip across the top of the screen with text, e.g. "You're leaving ...".
     */
    public static PopupWindow createLeavingPopup(Activity activity, String text) {
        TextView textView = new TextView(activity);
        // 16 dp, converted to pixels for this screen's density.
        int padding = ActivityUiHelper.dpToPx(activity, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0xE0202020);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        // Returned unshown; the caller positions and shows it.
        return new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The exit rule for users who have rated: they see the exit dialog on every n-th exit only,
     * n being the config's "exit_dialog_interval" (2 until a config says otherwise), so on the
     * others the dialog is skipped.
     */
    public static boolean shouldSkipExitDialog(Activity activity) {
        // ConfigLoader stores values as strings, so the interval is parsed here.
        int interval = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("exit_dialog_interval", "2"));
        // With an interval of 2, counts 0, 2 and 4 show the dialog while 1 and 3 skip it. With an
        // interval of 3, a count of 4 leaves 1 and skips.
        return exitDialogShowCount % interval != 0;
    }

    public static int getGiftCount() {
        // 0 until loadAppList has published its list.
        return giftList == null ? 0 : giftList.size();
    }

    /**
     * No ads are shown once ads have been bought away or in the upgraded edition.
     */
    public static boolean isAdFree(Context context) {
        return isPurchased(context) || ProStatusChecker.isPro(context);
    }

    /**
     * Whether the billing account owns the product that removes ads.
     */
    public static boolean isPurchased(Context context) {
        // A new BillingClient is made on each call, and the answer is whether its purchases
        // include REMOVE_ADS_PRODUCT.
        return new BillingClient(context, null).queryPurchases().contains(SplashAdManager.REMOVE_ADS_PRODUCT);
    }
}
