/*
 * Static checks for the upgrade state, network connectivity and whether a package is installed.
 */
package checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public final class ProStatusChecker {
    /**
     * Whether the user has upgraded, which the application reports as a nonzero upgrade state.
     */
    public static boolean isPro(Context context) {
        // The application context is used, so any Context works; an application that is not an
        // AbstractApplication counts as not upgraded.
        Context app = context.getApplicationContext();
        return app instanceof AbstractApplication && ((AbstractApplication) app).getUpgradeState() != 0;
    }

    /**
     * Whether promotions can be fetched: the device is online.
     */
    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package data; only NameNotFoundException is caught, and it
            // means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
