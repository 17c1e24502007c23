package com.google.ads.mediation;

/**
 * Stand-in for the legacy banner adapter type of Google Mobile Ads' old mediation API; it is only
 * named as a parameter type.
 */
@Deprecated
public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
}
