/*
 * Fakes the hardware before any activity is built: a camera "0" that reports a flash, the camera
 * and flash features, a granted CAMERA permission, and orientation and magnetic-field sensors.
 * Everything after that runs inside a PromoServer session that closes at the end, even if a step
 * throws. Binds to MainService are answered by one service instance made here. Each pass of the
 * loop builds the activity named by the latest start request, runs the main looper for four
 * simulated seconds and then takes the next request, so the screen saved is the one where the
 * chain stops.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.example.administrator.flashlight.service.MainService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

import promo.PromoServer;

/**
 * The start, not part of the test run: does a launcher's part on a phone with a camera flash and
 * the compass's sensors. It starts the manifest's launcher activity, follows the activities that
 * the app starts, prints the resumed one and writes a PNG of its screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Without this key set to true, camera 0's characteristics would not report a flash.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // After this, checkSelfPermission for CAMERA returns PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        // Adding both sensors makes getDefaultSensor return a sensor for each type instead of
        // null.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        try (PromoServer server = PromoServer.start()) {
            // Resolves the manifest's MAIN/LAUNCHER activity. If there is none, this is null, the
            // loop never runs and activity is still null when it is printed below.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // the system's part: MainService binds when the app asks, with the wheel's first item
            Intent serviceIntent = new Intent(app, MainService.class).putExtra("result", "0");
            // create() runs onCreate before onBind is asked for the binder, and every bind gets
            // that same binder.
            MainService service = Robolectric.buildService(MainService.class, serviceIntent).create().get();
            // From here on, bindService for this component hands this binder to the caller's
            // connection.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, MainService.class), service.onBind(serviceIntent));
            Activity activity = null;
            // The chain ends when nothing new was started or the next intent names no explicit
            // component.
            while (intent != null && intent.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() runs create, start, postCreate, resume and visible, so the activity is
                // resumed and its window is laid out.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                activity = controller.get();
                System.out.println("started " + type.getName());
                PromoServer.settle();
                // Advances the fake clock and runs the main-looper tasks that fall due, including
                // the stubs' posted ad callbacks. A task posted with a 3000 ms delay runs here;
                // one posted with a 5000 ms delay waits for a later pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                // Takes the oldest start request not yet consumed, so when several activities were
                // started they are followed one per pass, in order.
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("resumed activity: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            // The qualifiers give 360x640 dp at xhdpi, which is 2 px per dp, so a full-screen
            // decor is 720x1280 px. A zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and a second activity with the same
            // simple name overwrites the file.
            File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getPath());
        }
    }
}
