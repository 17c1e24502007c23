package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. Every load ends in "no fill", so no instance
 * is ever handed out.
 */
public abstract class InterstitialAd {
    /**
     * Only the callback is used. The failure comes later through the main looper, never during
     * this call.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        LoadAdError.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
