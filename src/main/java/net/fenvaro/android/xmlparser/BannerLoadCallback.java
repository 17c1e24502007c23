/*
 * Reuses IconLoadCallback's handling but targets the dialog's cover image view instead of its icon
 * view.
 */
package net.fenvaro.android.xmlparser;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;

/**
 * Sets the start-up dialog's banner (its cover image).
 */
public class BannerLoadCallback extends IconLoadCallback {
    public BannerLoadCallback(BaseDialog dialog) {
        super(dialog, net.fenvaro.promotionsdk.R.id.iv_cover);
    }
}
