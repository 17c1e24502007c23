package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/**
 * Sets the start-up dialog's app icon.
 */
public class IconLoadCallback implements IconLoader.Callback {
    public final BaseDialog dialog;

    public IconLoadCallback(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ImageView icon = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.iv_icon);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        }
    }
}
