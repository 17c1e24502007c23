/*
 * Static torch helpers: setTorch switches the flash through camera2, hasFlash asks the package
 * manager, and usesLegacyCamera tells callers by SDK level which camera API path applies.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import task.BooleanTask;

/**
 * The torch through CameraManager (API 23 and up; MainService uses it from API 24).
 */
public final class CameraHelper {
    /**
     * Switches the torch of the first camera that has a flash and tells the callback whether that
     * worked: false without such a camera or when the camera refuses.
     */
    public static void setTorch(Context context, boolean on, BooleanTask.Callback callback) {
        boolean done = false;
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Only the first camera that reports a flash is switched; a missing
            // FLASH_INFO_AVAILABLE value counts as no flash.
            for (String cameraId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraManager.setTorchMode(cameraId, on);
                    done = true;
                    break;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            Log.w("CameraHelper", "setTorch: " + e);
        }
        // Runs exactly once on every path, on the calling thread, after the try.
        callback.onResult(done);
    }

    /**
     * Whether the device has a camera flash.
     */
    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Whether the torch goes through the legacy Camera, which is below API 24.
     */
    public static boolean usesLegacyCamera() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
