/*
 * Sets up the Robolectric device for the main-screen tests: the camera, its flash, the camera
 * permission and the compass sensors. service() creates MainService and registers its binder, so a
 * later activity() call connects MainActivity to that same instance. The order is therefore
 * service first, then activity. Both controllers stay in fields so that close() can destroy them
 * and reset the statics the app keeps between runs. The static helpers drive touch input and run
 * the main looper after each step.
 */
package main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.widget.SmallWidgetProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

/**
 * A phone for the main-screen tests: a camera with a flash, the sensors, the camera permission,
 * and MainService bound to MainActivity as the app joins them.
 */
final class MainDevice {
    /**
     * The only camera registered; torch() reads the torch mode of this id.
     */
    static final String CAMERA_ID = "0";
    final Application app = RuntimeEnvironment.getApplication();
    final CameraManager cameraManager = app.getSystemService(CameraManager.class);
    /**
     * Set by service() and activity(); close() tears down only the ones a test created.
     */
    ServiceController<MainService> serviceController;
    ActivityController<MainActivity> activityController;

    MainDevice(boolean flash, boolean permission) {
        // A flash-capable camera is registered only when flash is true, and the flash system
        // feature follows the same flag.
        if (flash) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
            shadowOf(cameraManager).addCamera(CAMERA_ID, characteristics);
        }
        // The camera feature is reported in every case, with or without a flash.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        // The orientation and magnetic field sensors are registered so the app's sensor lookups
        // find them.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** Creates MainService as started with the wheel item, ready for MainActivity to bind. */
    MainService service(String item) {
        // Only onCreate runs here; the wheel item reaches the service through the bind intent.
        serviceController = Robolectric.buildService(MainService.class).create();
        MainService service = serviceController.get();
        Intent intent = new Intent(app, MainService.class);
        if (item != null) {
            // The item goes in as the result extra; with null the intent carries no extra.
            intent.putExtra("result", item);
        }
        // Any bindService call for MainService now receives this binder, which ties the activity
        // to this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.onBind(intent));
        return service;
    }

    MainActivity activity() {
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted during setup, such as the service connection callback, before the
        // test looks at the activity.
        idle();
        return activityController.get();
    }

    boolean torch() {
        return shadowOf(cameraManager).getTorchMode(CAMERA_ID);
    }

    /**
     * The activity is destroyed first, and the service's running flag is cleared before its
     * destroy. The idle runs what that posted. Then the static flash flag and widget instance are
     * reset so the next test starts clean.
     */
    void close() {
        if (activityController != null) {
            activityController.pause().stop().destroy();
        }
        if (serviceController != null) {
            serviceController.get().running = false;
            serviceController.destroy();
        }
        idle();
        MainService.flashOn = false;
        SmallWidgetProvider.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x) {
        // Every event uses time 0 and a fixed y of 10; only the action and x vary.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Runs the main looper after each event so anything the touch posted takes effect before
        // the next step.
        idle();
    }

    static void tap(View view, float x) {
        touch(view, MotionEvent.ACTION_DOWN, x);
        touch(view, MotionEvent.ACTION_UP, x);
    }

    static int imageOf(ImageView view) {
        // Gives the resource id the view's drawable was made from, so a test can tell which image
        // is shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
