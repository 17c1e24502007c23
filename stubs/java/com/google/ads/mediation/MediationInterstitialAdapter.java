package com.google.ads.mediation;

/**
 * Stand-in for the legacy interstitial adapter type of Google Mobile Ads' old mediation API; it
 * is only named as a parameter type.
 */
@Deprecated
public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
}
