/*
 * Has no members of its own; it only hosts the Callback interface used for image results.
 */
package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;

/**
 * Names the callback of {@link ImageDownloader#download}.
 */
public final class IconLoader {
    public interface Callback {
        /**
         * Receives the image of url on the main thread, or null when it could not be had.
         */
        void onBitmapLoaded(String url, Bitmap bitmap);
    }
}
