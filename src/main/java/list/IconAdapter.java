/*
 * Groups a listener for loaded icon bitmaps with a view holder that keeps one row's ImageView,
 * both as nested types of a class with no members of its own.
 */
package list;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The icon callback and holder types of a promoted-app list.
 */
public final class IconAdapter {
    public interface Callback {
        /**
         * Receives the icon of url on the main thread, or null when it could not be had.
         */
        void onBitmapLoaded(String url, Bitmap bitmap);
    }

    public static class ViewHolder {
        public ImageView icon;

        public ViewHolder(ImageView icon) {
            this.icon = icon;
        }
    }
}
