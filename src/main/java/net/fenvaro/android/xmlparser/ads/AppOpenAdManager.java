/*
 * Holds at most one app-open ad and shows it when the app comes back to the foreground. It
 * receives every activity's lifecycle calls and tracks which activities are started. When that set
 * goes from empty to non-empty it runs each listener. The isLoadingAd and isShowingAd flags guard
 * loading and showing, and every show, skip or failure ends in fetchAd.
 */
package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callback.AppOpenAdCallback;
import net.fenvaro.android.xmlparser.AppConstants;

/**
 * Loads app-open ads and shows them. The listeners run whenever the app comes to the foreground;
 * the default one shows an available ad over the current screen.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {
    /**
     * A loaded ad is shown only within four hours.
     */
    public static final long AD_LIFETIME = 4 * 60 * 60 * 1000L;
    public final Application application;
    public AppOpenAd appOpenAd;
    public long loadTime;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    /**
     * Activity the default listener shows the ad on.
     */
    public Activity currentActivity;
    /**
     * Activities between onActivityStarted and onActivityStopped; an empty set means the app is in
     * the background.
     */
    public final Set<Activity> startedActivities = new HashSet<>();
    /**
     * Run in order on every return to the foreground, with the default listener first.
     */
    public final List<Runnable> listeners = new ArrayList<>();
    public final Runnable defaultListener = new Runnable() {
        @Override
        public void run() {
            if (currentActivity != null) {
                showAdIfAvailable(currentActivity, null);
            }
        }
    };

    public AppOpenAdManager(Application application) {
        this.application = application;
        // Activities started before this call are never counted, so the first foreground seen is
        // the next activity start.
        application.registerActivityLifecycleCallbacks(this);
        listeners.add(defaultListener);
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    public boolean isAdAvailable() {
        // An ad loaded 3 hours ago is available; one loaded 5 hours ago is not, though appOpenAd
        // keeps it until the next load replaces it.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < AD_LIFETIME;
    }

    /**
     * Loads an ad unless one is loading or available, or the app is ad-free.
     */
    public void fetchAd() {
        if (isLoadingAd || isAdAvailable() || AppConstants.isAdFree(application)) {
            return;
        }
        // Set before the asynchronous load so repeat calls during it return early; both load
        // callbacks clear it.
        isLoadingAd = true;
        AppOpenAd.load(application, SplashAdManager.adUnitId(application, "app_open"), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = System.currentTimeMillis();
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoadingAd = false;
                    }
                });
    }

    /**
     * Shows the ad if one is available; the callback, if any, is told when the ad has gone or at
     * once when there is none. A new ad is fetched either way.
     */
    public void showAdIfAvailable(Activity activity, final AppOpenAdCallback callback) {
        // A show request while an ad is on screen does nothing, and its callback is not called.
        if (isShowingAd) {
            return;
        }
        // When skipped, the callback runs at once, before the new fetch starts.
        if (!isAdAvailable() || AppConstants.isAdFree(activity)) {
            if (callback != null) {
                callback.onShowAdComplete();
            }
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdGone(callback);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                onAdGone(callback);
            }
        });
        // Set before show, so onActivityStarted leaves currentActivity alone for any screen the ad
        // opens, and a repeat show returns early.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    public void onAdGone(AppOpenAdCallback callback) {
        // A shown ad is used up; clearing it lets fetchAd load a new one.
        appOpenAd = null;
        isShowingAd = false;
        if (callback != null) {
            callback.onShowAdComplete();
        }
        fetchAd();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isShowingAd) {
            currentActivity = activity;
        }
        // the first started screen brings the app to the foreground
        boolean inBackground = startedActivities.isEmpty();
        startedActivities.add(activity);
        if (inBackground) {
            // Iterates over a copy, so a listener may add or remove listeners while this runs.
            for (Runnable listener : new ArrayList<>(listeners)) {
                listener.run();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Once every activity has stopped, as on leaving the app or rotating the only screen, the
        // set is empty and the next start counts as a return to the foreground.
        startedActivities.remove(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        startedActivities.remove(activity);
        // Clearing the reference keeps the default listener from showing an ad on a destroyed
        // screen.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
