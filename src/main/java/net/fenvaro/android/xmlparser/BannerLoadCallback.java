package net.fenvaro.android.xmlparser;

import android.graphics.Bitmap;
import android.widget.ImageView;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/**
 * Sets the start-up dialog's banner (its cover image).
 */
public class BannerLoadCallback implements IconLoader.Callback {
    public final BaseDialog dialog;

    public BannerLoadCallback(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ImageView cover = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.iv_cover);
        if (bitmap != null) {
            cover.setImageBitmap(bitmap);
        }
    }
}
