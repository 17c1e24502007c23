/*
 * Runs the flashlight as an Android service that keeps the light, a home-screen widget, a
 * foreground notification and the main activity in step. Devices on API 24 (N) and newer switch
 * the torch through CameraHelper.setTorch and learn its real state from a CameraManager torch
 * callback. Older devices drive the legacy Camera by setting its flash mode. The static flashOn
 * and camera fields are the shared state both paths read. Steady light, blinking and pulse modes
 * are chosen by a mode code in currentItem. Blinking runs on a separate thread that gets this
 * service. Commands arrive as start intents, notification button broadcasts, event-bus StateEvents
 * and the handler's message 0.
 */
package com.example.administrator.flashlight.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.administrator.flashlight.ui.activity.MainActivity;
import com.example.administrator.flashlight.ui.widget.SmallWidgetProvider;

import bus.EventDispatcher;

import app.flashlight.callback.ActivityRefreshListener;
import app.flashlight.callback.FlashBlinkRunnable;
import app.flashlight.callback.NoopBooleanListener;
import app.flashlight.callback.ResultDispatcher;
import app.flashlight.callback.ServiceStateListener;

import fenvaro.app.tools.flashlight.R;

import event.StateEvent;

import notification.NotificationSupport;

import org.greenrobot.eventbus.Subscribe;

import callbacks.BackgroundUpdater;

import task.BooleanTask;

import util.CameraHelper;
import util.ScreenMonitor;

public class MainService extends Service {

    private static final String TAG = "MainService";
    /**
     * Volatile so that writes made here are seen by the blink thread, which is built with this
     * service. True means blink or pulse mode is active, not that the light is lit at this moment.
     */
    public volatile boolean running = false;
    /**
     * Blink thread. It is replaced only when it is null or running is false, so changing the mode
     * while blinking keeps the same thread and just updates the shared fields.
     */
    public Thread flashThread;
    /**
     * Blink period in milliseconds set by the mode code, for example 250 for "9" and 2250 for "1";
     * pulse mode "10" uses 500.
     */
    public int blinkInterval;
    /**
     * Reset to zero each time pulse mode "10" starts.
     */
    public int pulseCount = 0;
    /**
     * True only in pulse mode "10". Steady mode, blink modes and every stop path set it back to
     * false.
     */
    public boolean pulseMode = false;
    /**
     * The O+ notification channel id; the notification itself is always posted and made foreground
     * under the separate int id 12.
     */
    public String channelId = "12";
    public String channelName = "notify_" + channelId;
    public IntentFilter notifyFilter;
    public NotifyReceiver notifyReceiver;
    public final IBinder binder = new LocalBinder();
    /**
     * Non-null while an auto-off countdown is pending. startTiming will not create a second one
     * until cancelTiming clears it.
     */
    public CountDownTimer timingTimer;
    /**
     * Mode code as a string: "0" is steady on, "1" to "9" are blink speeds and "10" is pulse. Any
     * other value is stored but starts nothing.
     */
    public String currentItem = "0";
    /**
     * Becomes true on the countdown's first tick. Toggle paths check it to decide whether to
     * cancel the timer and call onTimingFinish.
     */
    public boolean timingActive = false;
    public MainService.OnTimingListener timingListener = null;
    /**
     * Static so the static isFlashOn can return it on N+. Set by setFlashState, by the torch
     * callback, by "on"/"off" events and by the close paths.
     */
    public static boolean flashOn;
    /**
     * Legacy camera handle, shared statically, used only below N because openCamera returns null
     * on N and newer.
     */
    public static Camera camera;
    /**
     * Registered in onCreate on N+. Setting it to null makes the callback ignore torch changes
     * while staying registered.
     */
    public CameraManager.TorchCallback torchCallback;
    public ScreenMonitor screenMonitor;
    /**
     * Holds the detached torch callback after the notification's close button, so onDestroy can
     * still unregister it.
     */
    public CameraManager.TorchCallback backupTorchCallback;
    /**
     * Set when a notification is posted and cleared by the close paths. On older devices
     * setFlashState refreshes the notification only while this is true.
     */
    public boolean notificationShown = false;

    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.d(MainService.TAG, "handleMessage:  flashLight = " + MainService.flashOn + "isRun = " + running);
                if (running) {
                    // N+ trusts the cached flashOn flag, while older devices read the real flash
                    // mode back from the camera. Both toggle with isSwitchBtn true, so the older
                    // path leaves the widget and activity alone on every blink step.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (flashOn) {
                            turnOffFlash(true);
                        } else {
                            turnOnFlash(true);
                        }
                    } else {
                        try {
                            if (camera != null) {
                                if (camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                                    turnOnFlash(true);
                                } else {
                                    turnOffFlash(true);
                                }
                            }
                        } catch (Exception e) {
                            // A failed parameter read is treated as a lost camera, so it is
                            // reopened for the next message.
                            camera = openCamera();
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    public MainService() {
        Log.d(TAG, "MainService: ");
    }

    /**
     * Returns null on N+ and on any failure. Otherwise it opens the default camera, writes back
     * its own parameters and starts the preview before returning it, so callers must check for
     * null.
     */
    public static Camera openCamera() {
        Log.d(TAG, " getCameraInstance");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return null;
        try {
            Camera openedCamera = Camera.open();
            Camera.Parameters params = openedCamera.getParameters();
            openedCamera.setParameters(params);
            openedCamera.startPreview();
            return openedCamera;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On N+ answers from the cached flag only. Below N it may open the camera as a side effect and
     * reports true only for FLASH_MODE_TORCH, so any error or missing camera gives false.
     */
    public static boolean isFlashOn() {
        Log.d(TAG, "isOpen: " + MainService.class + " flashLight: " + flashOn);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return flashOn;
            } else {
                if (camera == null)
                    camera = openCamera();
                if (null == camera) {
                    return false;
                }
                return camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when no countdown exists. timingActive is therefore cleared only together with
     * an actual timer.
     */
    public void cancelTiming() {
        if (timingTimer != null) {
            timingActive = false;
            timingTimer.cancel();
            timingTimer = null;
        }
    }

    /**
     * Toggles the light. It stops everything when the light is on or a blink mode runs, and
     * otherwise starts the mode given, with null falling back to "0". An exception anywhere
     * reopens the legacy camera instead of propagating.
     */
    public void changeSwitchBtn(String currentItem) {
        Log.d(TAG, "changSwithBtn: ");
        this.currentItem = currentItem;
        if (currentItem == null) {
            this.currentItem = "0";
        }
        try {
            if (CameraHelper.hasFlash(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.d(TAG, "changSwithBtn: flashLight = " + isFlashOn() + ", isRun " + running);
                    // Checking running as well as the flag makes a toggle during a blink's dark
                    // phase stop the blink instead of starting it again.
                    if (isFlashOn() || running) {
                        boolean wasRunning = running;
                        running = false;
                        pulseMode = false;
                        turnOffFlash(false);
                        // Stopping a blink needs an explicit notification refresh, because the
                        // torch callback skips UI updates while running is true.
                        if (wasRunning)
                            updateNotification();
                        // A manual stop also ends any auto-off countdown and tells the timing
                        // listener, so its display does not keep counting.
                        if (timingActive) {
                            cancelTiming();
                            if (timingListener != null) {
                                timingListener.onTimingFinish();
                            }
                        }
                    } else {
                        Log.d(TAG, "changSwithBtn: runDependCurrentItem");
                        runByCurrentItem(this.currentItem);
                        // The activity is told to show the on state only when it exists and is in
                        // the foreground; the same guard appears before every activity call here.
                        if (MainActivity.instance != null && MainActivity.isForeground) {
                            MainActivity.instance.turnOnFlash();
                        }
                    }
                } else {
                    if (camera == null)
                        camera = openCamera();
                    if (camera != null) {
                        Log.d(TAG, "changSwithBtn: "
                                + camera.getParameters().getFlashMode() + ", isRun " + running);
                        // Below N a start needs flash mode off and no blink running, and a stop
                        // needs TORCH mode.
                        if (camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF) && !running) {
                            if (MainActivity.instance != null && MainActivity.isForeground) {
                                MainActivity.instance.turnOnFlash();
                            }
                            runByCurrentItem(this.currentItem);
                        } else if (camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {

                            running = false;
                            pulseMode = false;
                            turnOffFlash(false);

                            if (timingActive) {
                                cancelTiming();
                                if (timingListener != null) {
                                    timingListener.onTimingFinish();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            camera = openCamera();
        }
    }

    /**
     * Starts or retunes blink mode. The widget always shows on for the whole blink, not each
     * flash.
     */
    public void startBlinking(int interval) {
        pulseMode = false;
        blinkInterval = interval;
        // A stale thread whose loop has ended because running went false is dropped and replaced
        // by a new one.
        if (flashThread == null || !running) {
            flashThread = null;
            flashThread = new Thread(new FlashBlinkRunnable(this));
            // Set before the start, or the new thread may see false and end at once.
            running = true;
            flashThread.start();
        }
        sendWidgetBroadcast("on");
        if (MainActivity.instance != null && MainActivity.isForeground) {
            MainActivity.instance.turnOnFlash();
        }
    }

    /**
     * A null callback is replaced by a ResultDispatcher for this service, so CameraHelper always
     * gets a callback.
     */
    public void setTorchMode(boolean open, BooleanTask.Callback resultCallback) {
        if (resultCallback == null)
            resultCallback = new ResultDispatcher(this);
        CameraHelper.setTorch(this.getApplicationContext(), open, resultCallback);
    }

    /**
     * Turns the light off and marks it off. With isSwitchBtn true, used by blink steps and timer
     * or screen-off stops, the older path skips the widget broadcast and activity update. On N+
     * the flag goes to the result listener.
     */
    public void turnOffFlash(boolean isSwitchBtn) {
        /**
         * 给MainActivity的闪光灯开关变色
         */
        if (MainActivity.instance != null && MainActivity.isForeground) {
            if (MainActivity.instance.useOpenSettingBg) {
                MainActivity.instance.runOnUiThread(new BackgroundUpdater(MainActivity.instance, false));
                MainActivity.instance.switchOn = false;
            }
        }

        // On N+ flashOn is cleared at once, before the asynchronous torch result. The torch
        // callback later sets it from the real state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setTorchMode(false, new ServiceStateListener(this, isSwitchBtn));
            setFlashState(false);
        } else {
            try {
                if (null != camera) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    if (!isSwitchBtn) {
                        sendWidgetBroadcast("off");
                        if (MainActivity.instance != null && MainActivity.isForeground) {
                            MainActivity.instance.turnOffFlash();
                        }
                    }
                }
            } catch (Exception e) {
                camera = openCamera();
            }
            setFlashState(false);
        }
    }

    /**
     * Applies a start or bind intent. The "result" extra is the mode code; with the
     * "flash_light_auto_open" preference on, which is the default, a missing intent or extra turns
     * the light off. It always records whether the service counts as running and then posts the
     * notification.
     */
    public void handleStartIntent(Intent intent) {
        // On N+ openCamera returns null, so this call has no effect there.
        if (camera == null)
            camera = openCamera();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isOpenFlash = PreferenceManager
                    .getDefaultSharedPreferences(this).getBoolean("flash_light_auto_open", true);
            if (isOpenFlash) {
                if (intent == null || intent.getStringExtra("result") == null) {
                    running = false;
                    pulseMode = false;
                    turnOffFlash(false);
                } else {
                    runByCurrentItem(intent.getStringExtra("result"));
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_service_running", true).apply();

        } else {
            // Below N a camera that could not be opened aborts the start. The user gets a toast,
            // the activity is told and the service is marked not running, yet the notification is
            // still posted below.
            if (camera == null) {
                Toast.makeText(getApplication(), getString(R.string.camera_open_error_tip), Toast.LENGTH_SHORT).show();
                try {
                    if (null != MainActivity.instance) {
                        MainActivity.instance.onCameraError();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_service_running", false).apply();
            } else {
                boolean isOpenFlash = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("flash_light_auto_open", true);
                if (isOpenFlash) {
                    if (intent == null || intent.getStringExtra("result") == null) {
                        running = false;
                        pulseMode = false;
                        turnOffFlash(false);
                    } else {
                        String result = intent.getStringExtra("result");
                        if (result == null) {
                            result = "0";
                        }
                        runByCurrentItem(result);
                    }
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_service_running", true).apply();
            }
        }
        // Also promotes the service to foreground through startForeground in updateNotification.
        updateNotification();
    }

    /**
     * Mirror of turnOffFlash. It also tries to start the auto-off countdown from the
     * "flash_light_timing" preference; 0 means no countdown.
     */
    public void turnOnFlash(boolean isSwitchBtn) {
        Log.d(TAG, "openFlashlight: ");
        if (MainActivity.instance != null && MainActivity.isForeground) {
            if (MainActivity.instance.useOpenSettingBg) {
                MainActivity.instance.runOnUiThread(new BackgroundUpdater(MainActivity.instance, true));
                MainActivity.instance.switchOn = true;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setTorchMode(true, new ActivityRefreshListener(isSwitchBtn));
            setFlashState(true);
            // Called on every blink step too, but startTiming returns early while a timer exists,
            // so only the first on-switch starts a countdown.
            startTiming(PreferenceManager.getDefaultSharedPreferences(MainService.this.getApplication()).getLong("flash_light_timing", 0));
        } else {
            try {
                if (null != camera) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    if (!isSwitchBtn) {
                        sendWidgetBroadcast("on");
                        if (MainActivity.instance != null && MainActivity.isForeground) {
                            MainActivity.instance.turnOnFlash();
                        }
                    }
                }
            } catch (Exception e) {
                camera = openCamera();
            }
            setFlashState(true);
            startTiming(PreferenceManager.getDefaultSharedPreferences(MainService.this.getApplication()).getLong("flash_light_timing", 0));
        }
    }

    /**
     * Only the exact tag "on" shows the widget as on; any other tag, including null, shows it off.
     */
    public void sendWidgetBroadcast(String tag) {
        Log.d(TAG, "sendChangeWidgetBrocast: " + tag);
        SmallWidgetProvider.getInstance().updateWidget(this, "on".equals(tag));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        cancelNotification();
        handleStartIntent(intent);
        return binder;
    }

    /**
     * Below N there is no torch callback, so the notification is refreshed here. On N+ the torch
     * callback does that job.
     */
    public void setFlashState(boolean isOpen) {
        Log.d(TAG, "setFlashLightState: " + flashOn + " ,isRun " + running);
        flashOn = isOpen;
        if (notificationShown) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                updateNotification();
        }
    }

    /**
     * Full shutdown. It updates the widget, posts a "close" event, stops blinking and the light,
     * and removes the notification. It then releases the legacy camera or, on N+, switches the
     * torch off again with the default result callback.
     */
    public void closeFlashlight() {
        sendWidgetBroadcast("off");
        EventDispatcher.getDefault().post(new StateEvent("close"));
        running = false;
        turnOffFlash(false);
        cancelNotification();
        notificationShown = false;
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setTorchMode(false, null);
            }
        }
        flashOn = false;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_service_running", false).apply();
    }

    /**
     * Maps a mode code to an action: "0" steady on; "9" to "1" blink at 250 ms steps, so "9" gives
     * 250 and "5" gives 1250; "10" pulses at 500 ms. A null code becomes "0", and unknown codes
     * only update currentItem.
     */
    public void runByCurrentItem(String current) {
        Log.d(TAG, "runDependCurrentItem: " + current);
        if (null == current) {
            current = "0";
        }
        currentItem = current;
        // Steady mode stops any blink loop first, so the thread ends and the light is left on.
        if (current.equals("0")) {
            running = false;
            pulseMode = false;
            turnOnFlash(false);
        } else if (current.equals("9")) {
            startBlinking(250);
        } else if (current.equals("8")) {
            startBlinking(500);
        } else if (current.equals("7")) {
            startBlinking(750);
        } else if (current.equals("6")) {
            startBlinking(1000);
        } else if (current.equals("5")) {
            startBlinking(1250);
        } else if (current.equals("4")) {
            startBlinking(1500);
        } else if (current.equals("3")) {
            startBlinking(1750);
        } else if (current.equals("2")) {
            startBlinking(2000);
        } else if (current.equals("1")) {
            startBlinking(2250);
        } else if (current.equals("10")) {
            blinkInterval = 500;
            pulseCount = 0;
            pulseMode = true;
            if (flashThread == null || !running) {
                flashThread = null;
                flashThread = new Thread(new FlashBlinkRunnable(this));
                running = true;
                flashThread.start();
            }
            sendWidgetBroadcast("on");
            if (MainActivity.instance != null && MainActivity.isForeground) {
                MainActivity.instance.turnOnFlash();
            }
        }
    }

    /**
     * Arms the auto-off countdown only when time is non-zero, the light is on and no timer exists.
     * Repeated calls do not restart or lengthen a running countdown.
     */
    public void startTiming(long time) {
        if (time == 0L || !isFlashOn()) {
            return;
        }
        if (timingTimer != null) {
            return;
        }
        // One extra second is added to the total, so a 5000 ms setting runs 6000 ms with ticks
        // each second. The listener then sees the full remaining time before counting down.
        timingTimer = new CountDownTimer(time + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timingActive = true;
                if (timingListener != null) {
                    timingListener.onTimingTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timingActive = false;
                running = false;
                pulseMode = false;
                turnOffFlash(true);
                cancelTiming();
                if (timingListener != null) {
                    timingListener.onTimingFinish();
                }
                SmallWidgetProvider.getInstance().updateWidget(MainService.this, false);
                updateNotification();
            }
        }.start();
    }

    /**
     * Rebuilds the custom notification from isFlashOn each time. It posts it under id 12 and makes
     * the service foreground with the same notification.
     */
    public void updateNotification() {
        NotificationSupport.Builder mBuilder = new NotificationSupport.Builder(this, null);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);

        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder.notification.icon = R.drawable.icon_logo__;
        mBuilder.notification.contentView = remoteViews;

        remoteViews.setImageViewResource(R.id.iv_notify_state, isFlashOn() ? R.drawable.btn_01_flash_notification_on : R.drawable.btn_01_flash_notification_off);
        remoteViews.setTextViewText(R.id.txt_state_fl, getString(isFlashOn() ? R.string.flashlight_open : R.string.flashlight_close));

        Intent notifyIntent = new Intent();
        notifyIntent.setAction("change_notify");
        // The state icon sends "change_notify", which NotifyReceiver turns into a toggle. Distinct
        // request codes 15, 16 and 17 keep the three pending intents apart.
        PendingIntent togglePendingIntent = PendingIntent.getBroadcast(this, 15, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.iv_notify_state, togglePendingIntent);

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 17, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.ll_main_notify, mainPendingIntent);

        Intent closeIntent = new Intent();
        closeIntent.setAction("close_notify");
        // The close icon sends "close_notify", which shuts the service down through
        // NotifyReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 16, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.iv_notify_close, pendingIntent);

        // O and newer need a channel before posting. Creating it again on each update is allowed,
        // and setting the sound to null keeps updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            mBuilder.channelId = channelId;
            if (mManager != null) {
                mManager.createNotificationChannel(channel);
            }
        }

        Notification notification = mBuilder.build();
        // While lit, the notification cannot be swiped or cleared, so the off switch stays
        // reachable.
        if (flashOn) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        mManager.notify(12, notification);
        notificationShown = true;
        startForeground(12, notification);
    }

    /**
     * Cancels id 12, the same id updateNotification posts under.
     */
    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(12);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putLong("flash_light_timing", 0).apply();
        EventDispatcher.getDefault().register(this);
        notifyFilter = new IntentFilter();
        notifyFilter.addAction("notify_broadcast");
        notifyFilter.addAction("notify_broadcast_delete");
        // If registration throws, the receiver field is cleared so onDestroy does not try to
        // unregister it.
        if (null == notifyReceiver) {
            notifyReceiver = new NotifyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("close_notify");
            intentFilter.addAction("om.example.administrator.flashlight2.widget.notify");
            intentFilter.addAction("change_notify");
            try {
                registerReceiver(notifyReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
                notifyReceiver = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (null == torchCallback) {
                CameraManager cameraManager;
                cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                // Runs on the main looper and keeps flashOn equal to the real torch state,
                // including changes made outside this service.
                torchCallback = new CameraManager.TorchCallback() {
                    @Override
                    public void onTorchModeChanged(String cameraId, boolean enabled) {
                        super.onTorchModeChanged(cameraId, enabled);
                        // After the notification's close button has detached the callback, further
                        // torch changes are ignored.
                        if (MainService.this.torchCallback == null)
                            return;
                        flashOn = enabled;
                        Log.d(TAG, "onTorchModeChanged: " + enabled);
                        if (enabled) {
                            SmallWidgetProvider.getInstance().updateWidget(MainService.this, enabled);
                            updateNotification();
                            if (MainActivity.instance != null && MainActivity.isForeground) {
                                MainActivity.instance.turnOnFlash();
                            }
                        } else if (!running) {
                            SmallWidgetProvider.getInstance().updateWidget(MainService.this, enabled);
                            updateNotification();
                            if (MainActivity.instance != null && MainActivity.isForeground) {
                                MainActivity.instance.turnOffFlash();
                            }
                        }
                    }

                    @Override
                    public void onTorchModeUnavailable(String cameraId) {
                        super.onTorchModeUnavailable(cameraId);
                    }
                };
                cameraManager.registerTorchCallback(torchCallback, new Handler(getMainLooper()));
            }
        }
        ScreenMonitor monitor = new ScreenMonitor(getApplicationContext());
        screenMonitor = monitor;
        // When the screen turns off, the "flash_light_screen_lock_state" preference, which
        // defaults to true, keeps the light as is. Only when it is false does it stop the light
        // and any countdown.
        monitor.listener = new ScreenMonitor.ScreenListener() {
            @Override
            public void onScreenOff() {
                if (PreferenceManager.getDefaultSharedPreferences(MainService.this.getApplicationContext()).getBoolean("flash_light_screen_lock_state", true)) {
                } else {
                    timingActive = false;
                    running = false;
                    pulseMode = false;
                    turnOffFlash(true);
                    cancelTiming();
                }
            }

            @Override
            public void onScreenOn() {
                // On screen-on, the widget and notification are refreshed unless the light is off
                // only because a blink is in its dark phase.
                if (isFlashOn()) {
                    SmallWidgetProvider.getInstance().updateWidget(MainService.this, isFlashOn());
                    updateNotification();
                } else if (!running) {
                    SmallWidgetProvider.getInstance().updateWidget(MainService.this, isFlashOn());
                    updateNotification();
                }
            }
        };
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        monitor.context.registerReceiver(monitor.receiver, screenFilter);
        // Report the current screen state once right after registering
        if (((PowerManager) monitor.context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            if (monitor.listener != null) {
                monitor.listener.onScreenOn();
            }
        } else {
            if (monitor.listener != null) {
                monitor.listener.onScreenOff();
            }
        }

    }

    /**
     * Replaces any earlier listener; passing null stops tick and finish reports.
     */
    public void setOnTimingTimeListener(MainService.OnTimingListener listener) {
        this.timingListener = listener;
    }

    @Subscribe
    public void onEventMainThread(StateEvent event) {
        if (TextUtils.equals("closeNotify", event.state)) {
            updateNotification();
        } else if (TextUtils.equals("getState", event.state)) {
            if (flashOn)
                EventDispatcher.getDefault().post(new StateEvent("on"));
            else
                EventDispatcher.getDefault().post(new StateEvent("off"));
        } else if (TextUtils.equals("on", event.state) || TextUtils.equals("off", event.state)) {
            flashOn = TextUtils.equals("on", event.state) ? true : false;
            updateNotification();
        } else if (TextUtils.equals(event.state, "W")) {
            changeSwitchBtn(currentItem);
        }
    }


    @Override
    public void onDestroy() {
        running = false;
        flashOn = false;
        cancelTiming();

        // The close button moves the callback to backupTorchCallback, so both fields are checked
        // to find the registered one.
        CameraManager.TorchCallback callback = null;
        if (torchCallback != null)
            callback = torchCallback;
        else if (backupTorchCallback != null) {
            callback = backupTorchCallback;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && callback != null) {
            CameraManager cameraManager;
            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            cameraManager.unregisterTorchCallback(callback);
            torchCallback = null;
            backupTorchCallback = null;
        }

        SmallWidgetProvider.getInstance().updateWidget(this, false);
        EventDispatcher.getDefault().unregister(this);

        cancelNotification();
        // Below N the camera is released. On N+ there is no camera object, so the torch is
        // switched off with a callback that ignores the result.
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setTorchMode(false, NoopBooleanListener.INSTANCE);
            }
        }
        if (null != notifyReceiver) {
            unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_service_running", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("flash_light_timing", 0).apply();
        if (screenMonitor != null) {
            if (screenMonitor.receiver != null) {
                screenMonitor.context.unregisterReceiver(screenMonitor.receiver);
                screenMonitor.receiver = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: " + this);
        try {
            if (intent == null) {
                handleStartIntent(intent);
            } else if ("om.example.administrator.flashlight2.change".equals(intent.getAction())) {
                Log.d(TAG, "onStartCommand: " + intent.getAction());
                changeSwitchBtn(currentItem);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    updateNotification();
                else {
                    updateNotification();
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_service_running", true).apply();
            } else {
                handleStartIntent(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Hands bound clients this service.
     */
    public class LocalBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    /**
     * Receives the auto-off countdown: remaining milliseconds on each tick, and finish either at
     * the end or when a toggle cancels the countdown.
     */
    public interface OnTimingListener {
        void onTimingTick(long remainTime);

        void onTimingFinish();
    }

    public class NotifyReceiver extends BroadcastReceiver {
        /**
         * Serves the notification buttons and the widget refresh action registered in onCreate.
         * Intents without an action are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if ("change_notify".equals(action)) {
                        // running is read before the toggle, because changeSwitchBtn clears it. A
                        // stopped blink still needs this explicit refresh.
                        boolean isRun = running;
                        changeSwitchBtn(currentItem);
                        if (isRun)
                            updateNotification();
                    } else if ("close_notify".equals(action)) {
                        cancelNotification();
                        notificationShown = false;

                        // The callback is detached before the torch is switched off, and
                        // notificationShown is cleared first as well. This stops the off event and
                        // setFlashState from posting the notification again.
                        backupTorchCallback = torchCallback;
                        torchCallback = null;

                        flashOn = false;
                        EventDispatcher.getDefault().post(new StateEvent("closeByNotify"));
                        sendWidgetBroadcast("off");
                        turnOffFlash(true);
                        // Stops the service, which leads to onDestroy unregistering the detached
                        // callback.
                        stopSelf();
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_service_running", false).apply();
                    } else if ("om.example.administrator.flashlight2.widget.notify".equals(action)) {
                        Log.d(TAG, "onReceive: " + context);
                        Log.d(TAG, "onReceive: " + MainService.isFlashOn());
                        SmallWidgetProvider.getInstance().updateWidget(context, MainService.isFlashOn());
                    }
                }
            }
        }
    }
}
