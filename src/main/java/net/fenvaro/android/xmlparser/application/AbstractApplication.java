/*
 * Base application that subclasses fill with the SDK's per-app settings. It holds the single
 * AppOpenAdManager and turns c() into a numeric upgrade state.
 */
package net.fenvaro.android.xmlparser.application;

import android.app.Application;

import net.fenvaro.android.xmlparser.ads.AppOpenAdManager;

/**
 * The application base of apps that use the SDK. The app tells the SDK its id, whether it is the
 * upgraded edition and its launch-ad mode.
 */
public abstract class AbstractApplication extends Application {
    /**
     * Null until initAppOpenAdManager runs.
     */
    public AppOpenAdManager appOpenAdManager;

    /**
     * The app's id for the SDK; it names the app's ad units.
     */
    public abstract String getAppId();

    /**
     * Whether this is the upgraded edition, which shows no ads and no promotions.
     */
    public abstract boolean c();

    /**
     * The launch-ad mode: 0 shows the privacy screen on the first start only where consent is
     * required; any other value shows it on every first start.
     */
    public abstract int getLaunchAdMode();

    /**
     * Creates the app-open ad manager on first use.
     */
    public void initAppOpenAdManager(Application application) {
        // Repeat calls keep the first manager, so its lifecycle callbacks are registered only
        // once.
        if (appOpenAdManager == null) {
            appOpenAdManager = new AppOpenAdManager(application);
        }
    }

    /**
     * 0 means not upgraded; 1 is the upgraded edition.
     */
    public int getUpgradeState() {
        // Gives 1 when c() returns true and 0 otherwise.
        return c() ? 1 : 0;
    }
}
