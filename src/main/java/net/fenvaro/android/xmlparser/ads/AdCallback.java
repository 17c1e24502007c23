/*
 * Called once for each shown interstitial, after it is dismissed or fails to show.
 */
package net.fenvaro.android.xmlparser.ads;

/**
 * Told when an interstitial shown by {@link SplashAdManager#showInterstitial} is closed, so the
 * caller can go on to its target.
 */
public interface AdCallback {
    void onDismiss();
}
