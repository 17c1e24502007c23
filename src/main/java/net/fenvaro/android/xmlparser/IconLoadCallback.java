/*
 * Puts a downloaded bitmap into one image view of a BaseDialog's content view; subclasses choose a
 * different view id.
 */
package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/**
 * Sets the start-up dialog's app icon.
 */
public class IconLoadCallback implements IconLoader.Callback {
    public final BaseDialog dialog;
    /**
     * The dialog's image view that the bitmap goes into.
     */
    public final int imageViewId;

    public IconLoadCallback(BaseDialog dialog) {
        this(dialog, net.fenvaro.promotionsdk.R.id.iv_icon);
    }

    /**
     * For subclasses, which pass the id of another image view in the dialog.
     */
    protected IconLoadCallback(BaseDialog dialog, int imageViewId) {
        this.dialog = dialog;
        this.imageViewId = imageViewId;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ImageView image = dialog.contentView.findViewById(imageViewId);
        // A null bitmap leaves the view showing whatever it had before.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
