/*
 * Bridges the ad service's start-up callback to SplashAdManager, so the exit ad is requested only
 * after MobileAds.initialize has finished.
 */
package net.fenvaro.android.xmlparser.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Once the ad service is ready, the manager loads the exit dialog's ad.
 */
public class AdInitListener implements OnInitializationCompleteListener {
    public final SplashAdManager manager;

    public AdInitListener(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // loadExitAd returns at once if init has not set the manager's context or if the manager
        // has been released.
        manager.loadExitAd();
    }
}
