package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, the callbacks of a banner.
 */
public abstract class AdListener {
    /**
     * The real class also has onAdOpened, onAdClosed, onAdClicked and onAdImpression.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
