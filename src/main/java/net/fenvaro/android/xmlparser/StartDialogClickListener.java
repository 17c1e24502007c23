/*
 * Handles every click in the promotion start dialog with one listener. Any view except the close
 * button sends the user to the promoted app's store page, and every click then dismisses the
 * dialog. openStorePage sets AppConstants.skipStartDialog before handing off to the store.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.view.View;

import net.fenvaro.android.xmlparser.dialog.BaseDialog;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

/**
 * The start-up dialog's clicks: close closes it; the banner, the app row and install open the
 * app's store page.
 */
public class StartDialogClickListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final String bannerUrl;
    public final AppInfo appInfo;
    public final boolean withoutBanner;
    public final Activity activity;

    public StartDialogClickListener(BaseDialog dialog, String bannerUrl, AppInfo appInfo, boolean withoutBanner, Activity activity) {
        this.dialog = dialog;
        this.bannerUrl = bannerUrl;
        this.appInfo = appInfo;
        this.withoutBanner = withoutBanner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the close button is told apart by id; any other view this listener is set on counts
        // as a store click.
        if (view.getId() != net.fenvaro.promotionsdk.R.id.iv_close) {
            openStorePage(activity, appInfo.packageName);
        }
        // Dismissal comes after the store launch, so the dialog goes away whether the store opened
        // or the user closed it.
        dialog.dismiss();
    }

    /**
     * Opens the store page of packageName, on the web when no store app is there. The return from
     * it skips one start-up dialog.
     */
    public static void openStorePage(Activity activity, String packageName) {
        // Set before the launch, so the flag is already true when this activity comes back to the
        // front.
        AppConstants.skipStartDialog = true;
        GiftWithGameActivity.openStorePage(activity, packageName);
    }
}
