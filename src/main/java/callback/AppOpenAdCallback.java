/*
 * Holds the launch activity that onShowAdComplete moves on from.
 */
package callback;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

/**
 * Moves the launch screen on to the main screen once its app-open ad is dismissed or could not be
 * shown.
 */
public class AppOpenAdCallback {
    public final AbstractLaunchActivity activity;

    public AppOpenAdCallback(AbstractLaunchActivity activity) {
        this.activity = activity;
    }

    public void onShowAdComplete() {
        // The main screen is started before finish, so the task still has an activity when the
        // launch screen closes.
        activity.startMainActivity();
        activity.finish();
    }
}
