package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class d_2 {
    /**
     * Whether the device has a camera flash.
     */
    public static boolean f(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Whether the torch goes through the legacy Camera, which is below API 24.
     */
    public static boolean t() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Returns its argument, which must not be null.
     */
    public static <T> T i(T object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return object;
    }
}
