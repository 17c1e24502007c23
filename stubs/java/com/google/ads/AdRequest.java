package com.google.ads;

/**
 * Stand-in for the legacy AdRequest of Google Mobile Ads' old mediation API (play-services-ads
 * 19.x and older, not served here); only its error codes are named.
 */
@Deprecated
public final class AdRequest {
    /**
     * The legacy enum also has INTERNAL_ERROR, INVALID_REQUEST and NETWORK_ERROR.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
