/*
 * Two deprecated listener interfaces in this package report failure to receive an ad, each naming
 * the adapter that failed and an error code.
 */
package ads.listeners;

import androidx.annotation.RecentlyNonNull;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface BannerAdListener {
    void onFailedToReceiveAd(@RecentlyNonNull MediationBannerAdapter<?, ?> mediationBannerAdapter, @RecentlyNonNull AdRequest.ErrorCode errorCode);
}
