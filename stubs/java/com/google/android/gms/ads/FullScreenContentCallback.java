package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback, the callbacks of a shown
 * interstitial or app-open ad.
 */
public abstract class FullScreenContentCallback {
    /**
     * The real class also has onAdShowedFullScreenContent, onAdImpression and onAdClicked.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
