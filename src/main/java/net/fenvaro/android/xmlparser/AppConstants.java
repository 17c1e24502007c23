package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import config.ConfigLoader;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.update.UpdateManager;

/**
 * The promotion SDK's shared state and entry points.
 */
public class AppConstants {
    public static final String PREFS_NAME = "fenvaro_sdk";

    public static SharedPreferences preferences;
    public static String appName;
    public static boolean isRunning;

    public static int openTimes;
    public static int startDialogIndex;
    public static int launchCount;
    public static boolean skipStartDialog;
    public static boolean isStartDialogShown;
    public static boolean isLeavingApp;
    public static int playIconIndex;
    public static int exitDialogShowCount;
    public static int lastIndex = -1;
    public static int lastPosition = -1;

    public static String countryPath = "";
    public static String appListXmlPath = "V3/ToolAppList.xml";
    public static String iconDir;
    public static String flashImageDir;

    public static ArrayList<AppInfo> promotionApps;
    public static ArrayList<AppInfo> extraApps;
    public static ArrayList<AppInfo> startDialogApps;
    public static ArrayList<AppInfo> giftList;

    public static UpdateManager updateManager;
    public static ConfigLoader configLoader = new ConfigLoader();

    // PROMOTIONS: written by the promotions work
    public static void loadAppList(Application application, String filesDir, AppListCallback callback, Object unused) {
        throw new UnsupportedOperationException("TODO promotions");
    }

    // PROMOTIONS
    public static void setPromotionApps(ArrayList<AppInfo> apps) {
        throw new UnsupportedOperationException("TODO promotions");
    }

    // PROMOTIONS
    public static void showPromotions(Activity activity) {
        throw new UnsupportedOperationException("TODO promotions");
    }

    // PROMOTIONS
    public static PopupWindow createLeavingPopup(Activity activity, String text) {
        throw new UnsupportedOperationException("TODO promotions");
    }

    // PROMOTIONS
    public static boolean shouldSkipExitDialog(Activity activity) {
        throw new UnsupportedOperationException("TODO promotions");
    }

    // PROMOTIONS
    public static int getGiftCount() {
        throw new UnsupportedOperationException("TODO promotions");
    }

    // ADS: written by the ads and billing work
    public static boolean isAdFree(Context context) {
        throw new UnsupportedOperationException("TODO ads");
    }

    // ADS
    public static boolean isPurchased(Context context) {
        throw new UnsupportedOperationException("TODO ads");
    }
}
