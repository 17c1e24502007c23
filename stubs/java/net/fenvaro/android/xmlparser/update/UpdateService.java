package net.fenvaro.android.xmlparser.update;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

/**
 * Stands in for the Play Store's in-app update service, which cannot be had here. With the store,
 * this returns AppUpdateManagerFactory.create(context). Here it returns the library's own
 * FakeAppUpdateManager, whose answer is that no update is available.
 */
public final class UpdateService {
    public static AppUpdateManager create(Context context) {
        return new FakeAppUpdateManager(context);
    }
}
