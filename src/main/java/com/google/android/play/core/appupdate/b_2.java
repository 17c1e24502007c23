package com.google.android.play.core.appupdate;

/**
 * Finishes a flexible in-app update once it has been downloaded.
 */
public class b_2 {
    public final AppUpdateManager appUpdateManager;

    public b_2(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    /**
     * Installs the downloaded update, which restarts the app.
     */
    public void c() {
        appUpdateManager.completeUpdate();
    }
}
