/*
 * Checks the app store for an update of this app and drives the flexible in-app update. check asks
 * the store for AppUpdateInfo and then does one of three things: it offers a download that has
 * already finished, starts a background download, or, when the user asked, reports that there is
 * none. startUpdate registers installListener so that a finished download raises the install
 * dialog, and showInstallDialog or onActivityResult drop that listener again. appUpdateManager is
 * shared by all methods and is set only by check, so check must run before the others.
 */
package net.fenvaro.android.xmlparser.update;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import callbacks.DialogClickListener;
import net.fenvaro.promotionsdk.R;

/**
 * In-app updates from the app store. An available update is downloaded in the background (the
 * flexible flow); once it is downloaded, a dialog offers to install it and restart.
 */
public class UpdateManager {
    /**
     * Passed to the store's update screen; the owning activity must forward its result to
     * onActivityResult, which ignores any other request code.
     */
    public static final int REQUEST_CODE = 1101;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installListener;

    /**
     * Checks quietly when the main screen starts.
     */
    public void checkForUpdate(Activity activity) {
        check(activity, false);
    }

    /**
     * Checks at the user's request and tells the user when there is no update.
     */
    public void checkInAppUpdate(Activity activity) {
        check(activity, true);
    }

    public void check(Activity activity, boolean tellUser) {
        // A new AppUpdateManager replaces the field on every call. The result arrives
        // asynchronously, so each listener first checks that the activity is still open before
        // touching its UI.
        appUpdateManager = UpdateService.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (activity.isFinishing()) {
                return;
            }
            // A download that finished earlier is offered for install before any new update is
            // looked for.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showInstallDialog(activity);
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdate(activity, info);
            } else if (tellUser) {
                Toast.makeText(activity, R.string.update_not_available, Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(e -> {
            if (tellUser && !activity.isFinishing()) {
                Toast.makeText(activity, R.string.update_check_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startUpdate(Activity activity, AppUpdateInfo info) {
        // Registered before the flow starts so the DOWNLOADED state of this download reaches the
        // dialog; other states, such as downloading or failed, are ignored.
        installListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED && !activity.isFinishing()) {
                showInstallDialog(activity);
            }
        };
        appUpdateManager.registerListener(installListener);
        try {
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void showInstallDialog(Activity activity) {
        // Dropping the listener here makes the dialog appear once per download, and the null field
        // tells onActivityResult there is nothing left to unregister.
        if (installListener != null) {
            appUpdateManager.unregisterListener(installListener);
            installListener = null;
        }
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.update_downloaded)
                .setPositiveButton(R.string.update_restart, new DialogClickListener(appUpdateManager))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The store's update screen has closed. When the user declined it, the download never starts,
     * so its listener is dropped.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode) {
        // RESULT_OK means the user accepted, so the listener stays to hear the download finish;
        // any other result code drops it.
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK && installListener != null) {
            appUpdateManager.unregisterListener(installListener);
            installListener = null;
        }
    }
}
