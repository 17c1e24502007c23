/*
 * Failure callback for interstitial mediation adapters, mirroring the banner listener; it receives
 * the adapter and its error code.
 */
package ads.listeners;

import androidx.annotation.RecentlyNonNull;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface InterstitialAdListener {
    void onFailedToReceiveAd(@RecentlyNonNull MediationInterstitialAdapter<?, ?> mediationInterstitialAdapter, @RecentlyNonNull AdRequest.ErrorCode errorCode);
}
