/*
 * Central holder for the SDK's ads, reached through a process-wide instance from getInstance. It
 * loads banners into containers, keeps one interstitial for a numbered placement, builds the exit
 * dialog's ad and runs the remove-ads purchase. init stores the application context and starts the
 * ad service, whose listener then calls loadExitAd. release drops the stored ads and context, so
 * the same instance needs init again. Every ad unit name comes from adUnitId.
 */
package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import ad.AdLoadCallback;
import callback.ResultCallback;
import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.promotionsdk.R;

/**
 * The app's banners, its interstitial, the exit dialog's ad and the purchase that removes ads.
 * One instance lives until the main screen releases it.
 */
public class SplashAdManager {
    /**
     * The product that removes ads.
     */
    public static final String REMOVE_ADS_PRODUCT = "remove_ads";
    /**
     * release leaves this in place, so later calls get the same emptied object.
     */
    public static SplashAdManager instance;
    /**
     * Told when the interstitial now on screen is closed.
     */
    public AdCallback callback;
    /**
     * Application context set by init; it is null before init and after release, which stops
     * loadExitAd.
     */
    public Context context;
    public InterstitialAd interstitialAd;
    /**
     * Blocks a second load while one is in flight; both load callbacks clear it.
     */
    public boolean isLoadingInterstitial = false;
    /**
     * Placement of the latest load, reused to load the next interstitial after one is shown.
     */
    public int interstitialPlacement;
    /**
     * Holds the exit dialog's ad once one has loaded; empty otherwise.
     */
    public ViewGroup exitAdLayout;
    /**
     * Kept beside its layout so release can destroy it.
     */
    public AdView exitAdView;

    /**
     * The first call creates the instance; every later call returns it.
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * The ad unit of a slot: the app's id for the SDK, then the slot.
     */
    public static String adUnitId(Context context, String slot) {
        // Using the application context means an activity or any other context gives the same id.
        Context application = context.getApplicationContext();
        String appId = application instanceof AbstractApplication ? ((AbstractApplication) application).getAppId() : application.getPackageName();
        // For an AbstractApplication whose getAppId returns "demo" and the slot "banner", this
        // gives "demo/banner"; any other app uses its package name instead.
        return appId + "/" + slot;
    }

    /**
     * Starts the ad service; the listener loads the exit ad once it is ready.
     */
    public void init(Activity activity, AdInitListener listener) {
        // Keeping the application context rather than the activity means this object does not hold
        // the screen.
        context = activity.getApplicationContext();
        MobileAds.initialize(context, listener);
    }

    public void loadExitAd() {
        // The exitAdLayout check builds the exit ad only once until release clears it.
        if (context == null || exitAdLayout != null || AppConstants.isAdFree(context)) {
            return;
        }
        final FrameLayout layout = new FrameLayout(context);
        final AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId(context, "exit"));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The parent check stops a repeat load from adding the view twice, which would
                // throw IllegalStateException.
                if (adView.getParent() == null) {
                    layout.addView(adView);
                }
            }
        });
        // Stored before the load finishes, so the layout exists but stays empty until onAdLoaded
        // adds the view.
        exitAdLayout = layout;
        exitAdView = adView;
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts a banner into the container and loads it; the callback, if any, is told when it has
     * loaded.
     */
    public AdView loadBanner(Activity activity, LinearLayout container, final AdLoadCallback loadCallback) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId(activity, "banner"));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (loadCallback != null) {
                    loadCallback.onAdLoaded();
                }
            }
        });
        // The container is cleared first, so a repeat call replaces the old banner instead of
        // stacking a second one.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Returned so the caller holds the banner view.
        return adView;
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * Loads an interstitial for a placement unless one is loaded or loading, or the app is
     * ad-free.
     */
    public void loadInterstitial(Activity activity, int placement) {
        // Calling loadInterstitial(a, 2) while an ad for placement 1 is loaded returns at once,
        // and interstitialPlacement stays 1.
        if (interstitialAd != null || isLoadingInterstitial || AppConstants.isAdFree(activity)) {
            return;
        }
        isLoadingInterstitial = true;
        // The unit name follows the placement: placement 3 loads appId/interstitial_3.
        interstitialPlacement = placement;
        InterstitialAd.load(activity, adUnitId(activity, "interstitial_" + placement), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        isLoadingInterstitial = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoadingInterstitial = false;
                    }
                });
    }

    /**
     * Shows the loaded interstitial. Returns false when none is loaded; otherwise the callback is
     * told when it is closed, and the next one is loaded.
     */
    public boolean showInterstitial(final Activity activity, AdCallback adCallback) {
        if (interstitialAd == null) {
            return false;
        }
        // Replaces any earlier callback, so only the latest caller is told of the dismissal.
        callback = adCallback;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onInterstitialGone(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                onInterstitialGone(activity);
            }
        });
        // The field is cleared before show, so isInterstitialLoaded turns false and a new load may
        // start while this ad is on screen; the local variable keeps the ad for the show call.
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.show(activity);
        return true;
    }

    public void onInterstitialGone(Activity activity) {
        // The callback is taken and the field cleared before the call, so a callback that shows
        // another interstitial keeps its own new callback.
        AdCallback adCallback = callback;
        callback = null;
        if (adCallback != null) {
            adCallback.onDismiss();
        }
        // Reloads for the same placement, still passing through loadInterstitial's ad-free and
        // in-flight checks.
        loadInterstitial(activity, interstitialPlacement);
    }

    /**
     * Runs the purchase that removes ads. The callback is told when it has ended, paid or not;
     * with notify the user is told the outcome too.
     *
     * @param product the product to buy; null means the remove-ads product
     */
    public void removeAds(final Activity activity, Object product, final boolean notify, final ResultCallback resultCallback) {
        // Any other object is named by its toString.
        final String productId = product == null ? REMOVE_ADS_PRODUCT : product.toString();
        BillingClient billingClient = new BillingClient(activity, new BillingClient.PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<String> purchases) {
                // Counts as paid only when the response is OK and the list names this product; a
                // purchase of some other product counts as not paid.
                boolean paid = responseCode == BillingClient.OK && purchases.contains(productId);
                if (notify) {
                    Toast.makeText(activity, paid ? R.string.fenvaro_remove_ads_success : R.string.fenvaro_remove_ads_failed, Toast.LENGTH_SHORT).show();
                }
                if (resultCallback != null) {
                    // onResult carries no outcome, so paid and unpaid ends look the same to the
                    // callback.
                    resultCallback.onResult();
                }
            }
        });
        // A new client is built on every call, and its listener keeps this call's product, notify
        // flag and callback.
        billingClient.launchBillingFlow(activity, productId);
    }

    /**
     * Drops the exit ad and the interstitial.
     */
    public void release() {
        // Destroys the exit AdView before emptying its layout, then clears both fields so
        // loadExitAd can build a new one after another init.
        if (exitAdView != null) {
            exitAdView.destroy();
            exitAdView = null;
        }
        if (exitAdLayout != null) {
            exitAdLayout.removeAllViews();
            exitAdLayout = null;
        }
        interstitialAd = null;
        // Clearing the flag lets the next loadInterstitial start at once.
        isLoadingInterstitial = false;
        context = null;
    }
}
