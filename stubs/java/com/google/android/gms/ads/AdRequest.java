package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: an empty request and the "no fill" error code.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * This builder takes no options, unlike the real one (keywords, content URL, extras).
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
