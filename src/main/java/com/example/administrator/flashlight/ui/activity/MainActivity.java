/*
 * Runs the main flashlight screen: it builds the UI, starts and binds MainService, and mirrors the
 * light's on/off state through turnOnFlash and turnOffFlash, which update the views and the
 * "status" preference. State arrives from initFlashLight, from the switch and click listeners, and
 * from StateEvent messages on the event bus: "close", "closeByNotify", "on" and "off". A compass
 * is driven by the orientation sensor and a 20 ms handler loop that eases the dial toward the
 * sensor heading. A 4 s loop rotates promoted app icons, and counters in AppConstants and shared
 * preferences decide when a startup promotion dialog or an exit dialog appears. onResume starts
 * the loops, onPause stops them, and onDestroy resets the static AppConstants fields and stops the
 * service.
 */
package com.example.administrator.flashlight.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import bus.EventDispatcher;

import callbacks.DialogClickListener;
import callbacks.MainBannerTask;
import callbacks.MainClickListener;
import callbacks.MainSwitchListener;
import callbacks.PermissionClickListener;
import callbacks.WheelScrollListener;

import checker.ConsentChecker;
import checker.ProStatusChecker;

import com.example.administrator.flashlight.service.MainService;
import com.example.administrator.flashlight.ui.custom.CompassView;
import com.example.administrator.flashlight.ui.custom.MySwitchButton;
import com.example.administrator.flashlight.ui.custom.wheelview.AbstractWheel;
import com.example.administrator.flashlight.ui.custom.wheelview.ArrayWheelAdapter;
import com.google.android.gms.ads.AdView;

import compat.ContextColors;

import config.ConfigLoader;

import fenvaro.app.tools.flashlight.R;

import event.StateEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.AppInfo;
import net.fenvaro.android.xmlparser.AppListCallback;
import net.fenvaro.android.xmlparser.BannerLoadCallback;
import net.fenvaro.android.xmlparser.IconLoadCallback;
import net.fenvaro.android.xmlparser.ImageDownloader;
import net.fenvaro.android.xmlparser.PlayIconAnimationListener;
import net.fenvaro.android.xmlparser.Rotate3dAnimation;
import net.fenvaro.android.xmlparser.StartDialogClickListener;
import net.fenvaro.android.xmlparser.ads.AdInitListener;
import net.fenvaro.android.xmlparser.ads.AppOpenAdManager;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.dialog.BaseDialog;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomRandomDialog;

import org.greenrobot.eventbus.Subscribe;

import tasks.DelayedAction;

import util.ActivityUiHelper;
import util.CameraHelper;

/**
 * SurfaceHolder.Callback lets the legacy camera preview attach to the 1x1 surface view.
 * AppListCallback receives onAppListLoaded after AppConstants.loadAppList is called with this
 * activity in onCreate.
 */
public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback, AppListCallback {
    /**
     * Banner container. turnOnFlash always hides it. turnOffFlash shows it again only when
     * isOpenAD is set and the app is not ad-free.
     */
    public LinearLayout google_ADLayout; //广告布局

    public SurfaceView surfaceView;
    public AdView adView = null;

    /**
     * Checked in startFlashService. Any missing entries are requested with request code 1, which
     * onRequestPermissionsResult handles.
     */
    public static final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
    public boolean isShowedFullAD = true;

    /**
     * Set true in onResume and false in onPause and onDestroy.
     */
    public static boolean isForeground;
    /**
     * Assigned in onCreate and cleared in onDestroy. Being static, it outlives any one view
     * hierarchy.
     */
    public static MainActivity instance;

    /**
     * promotionRunnable reposts itself only while this is true. onResume sets it and onPause
     * clears it.
     */
    public boolean isLoopPromotion = false;
    /**
     * Read only by turnOffFlash, as the gate for showing the banner container again.
     */
    public boolean isOpenAD = false;
    /**
     * Mirrors the most recent turnOnFlash or turnOffFlash call.
     */
    public boolean switchOn = false;
    /**
     * Both this flag and hasCameraFlash must be true in initFlashLight; otherwise it shows the
     * no-flashlight toast instead of reading state.
     */
    public boolean isFlashLight;
    /**
     * Filled in onCreate from the package manager's camera feature, not from a flash check.
     */
    public boolean hasCameraFlash;
    /**
     * Holds the result of the last bindService call. stopFlashService unbinds only while it is
     * true, because unbinding a connection that was never bound throws.
     */
    public boolean bindService = false;
    /**
     * Chooses the main background that turnOnFlash applies.
     */
    public boolean useOpenSettingBg = false;
    /**
     * Maps keys 1, 2 and 3 to the SoundPool ids of adjustment_move, switch_in and switch_out,
     * loaded once in onCreate.
     */
    public HashMap<Integer, Integer> soundPoolMap = new HashMap<>();
    public SurfaceHolder surfaceHolder;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Used only as a presence check. The compass is hidden when either sensor is missing.
     */
    public Sensor magneticSensor;//磁场传感器
    public MySwitchButton btn;
    public SoundPool soundPool;

    public View promotionPlayIconLayout; //启动app后的应用推荐
    public ImageView promotionPlayIcon;
    public TextView promotionAppInfoText;

    public FrameLayout mainLayout;//最底层布局
    public ImageView tag_img;//轮廓线
    public RelativeLayout timing_layout;
    public ImageView setting_img;//设置click
    public ImageView screenLightImage;//屏幕前灯光
    public FrameLayout soundLayout;//声效布局
    public AppCompatImageView soundImage;//声效
    public AppCompatImageView soundBgImage;//声效背景
    public AppCompatImageView timingImage;//定时器click
    public AppCompatImageView timingCloseImage;//定时器编辑状态click
    public AppCompatTextView timingTimeText;//定时时间
    public AppCompatTextView timingTimeTypeText;//定时时间类型
    public LinearLayoutCompat timingTimeTypeLayout;//定时时间类布局
    public AppCompatTextView timingText;//定时
    public ConstraintLayout compassLayout;//指南针布局
    public CompassView compassView;//指南针按钮
    public AppCompatTextView compassDirectionText;//指南针方向
    public AppCompatTextView compassDegreeText;//指南针度数

    /**
     * Supplies the easing factor in compassAnimRunnable.
     */
    public AccelerateInterpolator accelerateInterpolator;
    public MainService service;
    /**
     * The angle last drawn on the compass view. The animation keeps it in [0, 360).
     */
    public float currentAzimuth; // 当前指南针方向
    /**
     * Computed from the sensor as (720 - heading) % 360, so it always lies in [0, 360).
     */
    public float targetAzimuth;  // 目标旋转角度（用于插值）
    public String directionName; // 当前方向英文缩写
    /**
     * True from onCreate or onResume until onPause or onDestroy. While false, turnOnFlash and
     * turnOffFlash skip all view changes but still write the "status" preference.
     */
    public boolean isAviLable = false;

    /**
     * While true, compassAnimRunnable neither draws nor reposts itself. onCreate starts it true,
     * onResume clears it before posting the first frame, and onPause sets it again.
     */
    public boolean compassRotating;
    public boolean soundEnabled = true;
    /**
     * Last whole-second value computed by showRemainingTime.
     */
    public long remainingSeconds;
    /**
     * Holds 11 labels, "0" to "9" and "sos". The wheel's selected index is what startFlashService
     * sends to the service.
     */
    public ArrayWheelAdapter<String> wheelAdapter;
    public AbstractWheel wheelView;

    /**
     * Called just before every bindService call. It registers this activity as the surface
     * callback so the surface events can hand the holder to the legacy camera, and makes the
     * surface transparent and drawn on top.
     */
    public void setupSurface() {
        surfaceView.setZOrderOnTop(true);
        surfaceView.setBackgroundColor(-2);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * The same connection object is passed to bindService and unbindService, which unbinding
     * requires.
     */
    public ServiceConnection conn = new MainServiceConnection(this);

    /**
     * Called from onCreate and onResume. When "flash_light_auto_open" is false (the default is
     * true), the UI is forced off first. On Android N and later it posts a "getState" event, and
     * any on/off reply comes back through onEventMainThread. Earlier versions read the static
     * legacy camera: a missing camera or FLASH_MODE_OFF means off, and any other mode means on.
     */
    public final void initFlashLight() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("flash_light_auto_open", true)) {
            turnOffFlash();
        }
        try {
            if (this.hasCameraFlash && this.isFlashLight) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    EventDispatcher.getDefault().post(new StateEvent("getState"));
                } else if (MainService.camera == null) {
                    this.turnOffFlash();

                } else {
                    Camera.Parameters parameters = MainService.camera.getParameters();
                    String mode = parameters.getFlashMode();
                    if (mode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        this.turnOffFlash();
                    } else {
                        turnOnFlash();
                    }
                }
            } else {
                Toast.makeText(getApplication(), getResources().getString(R.string.no_flashlight_tip), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as stopFlashService, except that a failure is only printed and does not propagate.
     */
    public final void stopInternalService() {
        try {
            stopFlashService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request for the missing permissions lives in startFlashService.
     */
    public void requestCameraPermission() {
        // Runs the full check again, so once the permission is granted this also starts and binds
        // the service.
        startFlashService();
    }

    /**
     * Cancel on the permission dialog leaves the light off.
     */
    public void onDialogConfirm() {
        turnOffFlash();
    }

    /**
     * The service could not open the camera.
     */
    public void onCameraError() {
        turnOffFlash();
    }

    /**
     * Shows the time left in the timing text: seconds from (millis - 1) / 1000, so exact
     * multiples drop one, and from 60 s up minutes and seconds, e.g. 125 gives "2 min 5 s".
     */
    public void showRemainingTime(long millis) {
        remainingSeconds = (millis - 1) / 1000;
        String text = remainingSeconds + " s";
        if (remainingSeconds >= 60) {
            text = (remainingSeconds / 60) + " min " + (remainingSeconds % 60) + " s";
        }
        timingText.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status flag is written as true before the real state is known. The first turnOnFlash
        // or turnOffFlash call overwrites it.
        super.onCreate(savedInstanceState);
        isAviLable = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_main);
        instance = this;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("status", true).apply();
        // Checks the device's camera feature. The flash itself is checked separately on the next
        // line.
        this.hasCameraFlash = getPackageManager().hasSystemFeature("android.hardware.camera");
        this.isFlashLight = CameraHelper.hasFlash(this);
        Log.d("TAGF", "hasFlashLight=" + isFlashLight);
        // Built once per activity. Each load returns a sound id, which is stored under key 1, 2 or
        // 3.
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(3)
                        .build();
            } else {
                soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
            }
            soundPoolMap.put(1, soundPool.load(this, R.raw.adjustment_move, 1));
            soundPoolMap.put(2, soundPool.load(this, R.raw.switch_in, 1));
            soundPoolMap.put(3, soundPool.load(this, R.raw.switch_out, 1));
        }
        // Registers only if not already registered, so the same subscriber is not added twice.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this);
        }
        //实例化准备
        currentAzimuth = 0f;
        targetAzimuth = 0f;
        accelerateInterpolator = new AccelerateInterpolator();
        compassRotating = true;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // TYPE_ORIENTATION delivers the azimuth in values[0], which sensorListener reads for both
        // the dial and the text.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//磁场传感器
        google_ADLayout = findViewById(R.id.googlead);
        this.surfaceView = findViewById(R.id.surface_view);
        // Shrinks the surface to 1x1 px. It still exists for the legacy camera preview but cannot
        // be seen.
        ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        this.surfaceView.setLayoutParams(layoutParams);

        promotionPlayIconLayout = findViewById(R.id.promotion_play_icon_layout);
        promotionPlayIcon = findViewById(R.id.promotion_play_icon_layout_icon);
        promotionAppInfoText = findViewById(R.id.promotion_play_icon_layout_app_info);
        //所有视图加载
        mainLayout = findViewById(R.id.main_layout);
        tag_img = findViewById(R.id.tag_img);
        timing_layout = findViewById(R.id.timing_layout);
        setting_img = findViewById(R.id.setting_img);
        screenLightImage = findViewById(R.id.screen_light_iv);
        soundLayout = findViewById(R.id.sound_layout);
        soundBgImage = findViewById(R.id.sound_bg_iv);
        soundImage = findViewById(R.id.sound_iv);
        timingCloseImage = findViewById(R.id.timing_close_iv);
        timingImage = findViewById(R.id.timing_iv);
        timingTimeText = findViewById(R.id.timing_time_tv);
        timingTimeTypeLayout = findViewById(R.id.timing_time_type_layout);
        timingTimeTypeText = findViewById(R.id.timing_time_type_tv);
        timingText = findViewById(R.id.timing_tv);

        // The integer tells the shared listener which control was tapped: 0 settings, 1 screen
        // light, 2 sound, 3 timing.
        setting_img.setOnClickListener(new MainClickListener(this, 0));

        screenLightImage.setOnClickListener(new MainClickListener(this, 1));

        soundLayout.setOnClickListener(new MainClickListener(this, 2));

        timing_layout.setOnClickListener(new MainClickListener(this, 3));

        compassLayout = findViewById(R.id.compass_layout);
        compassView = findViewById(R.id.compass_img);
        compassDirectionText = findViewById(R.id.compass_direction_tv);
        compassDegreeText = findViewById(R.id.compass_degree_tv);
        btn = findViewById(R.id.btn);
        // Restores the light's state before the switch listener is attached.
        initFlashLight();
        btn.setOnSwitchStateListener(new MainSwitchListener(this));

        wheelView = findViewById(R.id.hour_horizontal);
        // Stores the wheel index as it is before the adapter is set and before setCurrentItem(0)
        // below.
        int currentIndex = wheelView.getCurrentItem();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("currentIndex", currentIndex).apply();
        wheelView.setCyclic(true);
        // Index 10 is "sos". startFlashService sends the index as a string, so selecting sos sends
        // "10".
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(this,
                new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "sos"});
        this.wheelAdapter = wheelAdapter;
        wheelAdapter.itemResource = R.layout.item_wheel;
        wheelAdapter.itemTextResource = R.id.title;
        wheelView.setViewAdapter(this.wheelAdapter);
        wheelView.setCurrentItem(0);

        // add listeners
        wheelView.addChangingListener(new WheelScrollListener(this));
        // The wheel has just been reset, so the first start sends "0" as the result.
        startFlashService();
        // The layout is hidden when either sensor is missing. onResume still registers the
        // listener whenever the orientation sensor exists.
        if (sensor == null || magneticSensor == null) {
            compassLayout.setVisibility(View.GONE);
        }

        Context context = getApplicationContext();
        AppConstants.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read on every create, whether or not the promotion block below runs. onStart uses it to
        // decide whether to show the startup dialog.
        AppConstants.openTimes = AppConstants.preferences.getInt("open_times", 0);
        AppConstants.startDialogIndex = 2;
        if (ProStatusChecker.isAvailable(context)) {
            List<String> europeanCountries = ConsentChecker.getEuropeanCountries(context);
            String country = Locale.getDefault().getCountry();
            List<String> targetCountries = context == null ? Collections.emptyList()
                    : new ArrayList<>(Arrays.asList(context.getResources()
                    .getStringArray(net.fenvaro.promotionsdk.R.array.target_country)));//指定国家列表
            String countryPath;
            // The target-country list is compared in lower case and the European list in upper
            // case. For example, device country "DE" gives "/de" and "V3/de/ToolAppList.xml" if
            // "de" is in the target list. Otherwise it gives "/eu" and "V3/eu/ToolAppList.xml" if
            // "DE" is European. Otherwise the path is "V3/ToolAppList.xml".
            if (targetCountries.contains(country.toLowerCase())) {//指定国家
                countryPath = country.toLowerCase();
            } else if (europeanCountries.contains(country.toUpperCase())) {
                countryPath = "eu";
            } else {
                countryPath = "";
            }
            AppConstants.countryPath = countryPath;
            if (!TextUtils.isEmpty(countryPath)) {
                AppConstants.countryPath = "/" + AppConstants.countryPath;
                AppConstants.appListXmlPath = "V3" + AppConstants.countryPath + "/ToolAppList.xml";
            } else {
                AppConstants.countryPath = "";
                AppConstants.appListXmlPath = "V3/ToolAppList.xml";
            }
            // Both directories live under the internal files directory and are created on first
            // use. The result of mkdirs is not checked.
            AppConstants.iconDir = context.getFilesDir() + "/icon/";
            AppConstants.flashImageDir = context.getFilesDir() + "/flashimg/";
            File iconDirectory = new File(AppConstants.iconDir);
            if (!iconDirectory.exists()) {
                iconDirectory.mkdirs();
            }
            File flashImgDir = new File(AppConstants.flashImageDir);
            if (!flashImgDir.exists()) {
                flashImgDir.mkdirs();
            }
            AppConstants.preferences.getInt("start_dialog_times", 0);
            // Both counters are written back in onDestroy. The exit dialog count is stored one
            // higher each time.
            AppConstants.playIconIndex = AppConstants.preferences.getInt("PLAY_ICON_INDEX", 0);//应用推荐播放值。
            AppConstants.exitDialogShowCount = AppConstants.preferences.getInt("exit_dialog_showed_count", 0);//exit弹窗出现次数
        }
        AppConstants.updateManager = new UpdateManager();
        // The update flow returns through onActivityResult, which forwards the result to this
        // manager.
        AppConstants.updateManager.checkForUpdate(this);//检测升级
        // Runs a DelayedAction for this activity on the main looper 300 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this), 300L);
        SplashAdManager splashAdManager = SplashAdManager.getInstance();
        splashAdManager.init(this, new AdInitListener(splashAdManager));

        // refresh the config once the stored time has passed
        ConfigLoader configLoader = AppConstants.configLoader;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing "tomorrow_time" key reads as 0, so the first launch always reloads the config.
        // After that it reloads only once the current time reaches the stored time. The load runs
        // on the loader's executor, off the main thread.
        long tomorrowTime = defaultSharedPreferences.getLong("tomorrow_time", 0L);
        if (System.currentTimeMillis() >= tomorrowTime) {
            configLoader.appExecutors.executor.execute(
                    () -> configLoader.loadConfig(this, defaultSharedPreferences));
        }

        // Passing this activity as the callback routes the loaded list into onAppListLoaded.
        AppConstants.loadAppList(getApplication(), getFilesDir().getPath(), this, null);

        // Ad-free users skip both the banner and the interstitial. The interstitial is requested
        // only when none is already loaded.
        if (!AppConstants.isAdFree(this)) {
            adView = SplashAdManager.getInstance().loadBanner(
                    this, google_ADLayout, new MainBannerTask(this));//获取banner广告，设置google_ADLayout为广告布局

            if (!SplashAdManager.getInstance().isInterstitialLoaded()) {//没准备好，加载插屏
                SplashAdManager.getInstance().loadInterstitial(this, 5);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only an AbstractApplication whose upgrade state is 0 gets the startup promotion.
        if (getApplication() instanceof AbstractApplication
                && ((AbstractApplication) getApplication()).getUpgradeState() == 0) {
            AppOpenAdManager appOpenAdManager = ((AbstractApplication) getApplication()).appOpenAdManager;
            // The else branch below clears skipStartDialog. A skip therefore suppresses only one
            // onStart, and that onStart also does not count toward launchCount.
            if (!AppConstants.skipStartDialog &&
                    (appOpenAdManager == null || !appOpenAdManager.isShowingAd())) {
                //启动应用推荐
                AppConstants.launchCount++;
                ArrayList<AppInfo> appList = AppConstants.startDialogApps;
                if (appList != null && !appList.isEmpty() && ProStatusChecker.isAvailable(this)
                        && !AppConstants.isStartDialogShown && !AppConstants.isLeavingApp) {
                    // startDialogIndex is set to 2 in onCreate. With fewer than 3 apps the first
                    // app is used, so a list of 2 gives item 0 and a list of 5 gives item 2.
                    AppInfo appInfoBean = AppConstants.startDialogApps.size() <= AppConstants.startDialogIndex
                            ? AppConstants.startDialogApps.get(0)
                            : AppConstants.startDialogApps.get(AppConstants.startDialogIndex);
                    if (appInfoBean != null && !TextUtils.isEmpty(appInfoBean.packageName)
                            && !ProStatusChecker.isInstalled(this, appInfoBean.packageName)) {
                        if (AppConstants.preferences == null) {
                            AppConstants.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                        }
                        // A different promoted package restarts its counters at 0 and records the
                        // new package name.
                        if (!appInfoBean.packageName.equals(AppConstants.preferences.getString("start_dialog_packagename", ""))) {
                            AppConstants.openTimes = 0;
                            AppConstants.preferences.edit().putInt("open_times", 0).apply();
                            AppConstants.preferences.edit().putInt("start_dialog_times", AppConstants.openTimes).apply();
                            AppConstants.preferences.edit().putString("start_dialog_packagename", appInfoBean.packageName).apply();
                        }
                        // Keeps the stored "open_times" at one more than the in-memory openTimes
                        // without changing openTimes itself. For example, in-memory 4 stores 5 for
                        // the next launch.
                        if (AppConstants.preferences.getInt("open_times", 0) - AppConstants.openTimes != 1) {
                            AppConstants.preferences.edit().putInt("open_times", AppConstants.openTimes + 1).apply();
                        }
                        int openTimes = AppConstants.openTimes;
                        // Shows for openTimes 0, 2, 4, 6 and 8 only. Odd values and anything from
                        // 10 up skip the dialog.
                        boolean showDialog = (openTimes < 10 && openTimes % 2 == 0);//弹窗概率策略
                        if (showDialog && AppConstants.launchCount >= 2) {
                            int position;
                            boolean withoutBanner;
                            // A true withoutBanner selects the layout without a banner. With no
                            // banner URLs that layout is used at position 0. With both URLs,
                            // position 2, drawn only when a summary exists, selects it. With one
                            // URL, position 1 selects it only when a summary exists.
                            if (TextUtils.isEmpty(appInfoBean.bannerUrl) && TextUtils.isEmpty(appInfoBean.bannerUrl2)) {
                                position = 0;
                                withoutBanner = true;
                            } else if (!TextUtils.isEmpty(appInfoBean.bannerUrl) && !TextUtils.isEmpty(appInfoBean.bannerUrl2)) {
                                boolean[] showWithoutCover = {false, false, !TextUtils.isEmpty(appInfoBean.summary)};
                                // Time-seeded draw. Without a summary it picks 0 or 1, which both
                                // keep the banner. With a summary, 2 selects the bannerless
                                // layout.
                                position = new Random(System.currentTimeMillis()).nextInt(TextUtils.isEmpty(appInfoBean.summary) ? 2 : 3);
                                withoutBanner = showWithoutCover[position];
                            } else {
                                boolean[] showWithoutCover = {false, !TextUtils.isEmpty(appInfoBean.summary)};
                                position = new Random(System.currentTimeMillis()).nextInt(2);
                                withoutBanner = showWithoutCover[position];
                            }
                            BaseDialog.Builder builder = new BaseDialog.Builder(this, 0);
                            int layoutId = withoutBanner ? net.fenvaro.promotionsdk.R.layout.layout_dialog_start_up_without_banner
                                    : net.fenvaro.promotionsdk.R.layout.layout_dialog_start_up;
                            builder.view = LayoutInflater.from(builder.contextRef.get()).inflate(layoutId, null);
                            // The bannerless layout takes 90% of the width and the banner layout
                            // 96%.
                            builder.widthRatio = withoutBanner ? 0.9f : 0.96f;
                            builder.cancelable = true;
                            // Back closes the dialog, but a touch outside it does not.
                            builder.canceledOnTouchOutside = false;
                            BaseDialog dialog = new BaseDialog(builder, builder.themeId);
                            //初始化数据
                            TextView title = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.tv_title);
                            TextView description = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.tv_description);
                            GiftConfig.setTitle(title, GiftConfig.getTitleMap(this), appInfoBean.title, appInfoBean.title);
                            GiftConfig.setDescription(description, GiftConfig.getDescriptionMap(this),
                                    appInfoBean.description, appInfoBean.descriptionKey);

                            // With no banner, this default key is used only for the cached-file
                            // check below.
                            String bannerPath = appInfoBean.packageName + ".icon_bannerPath";
                            String bannerUrl = appInfoBean.bannerUrl;
                            if (!withoutBanner) {
                                String[] bannerUrls = {bannerUrl, appInfoBean.bannerUrl2};
                                String[] bannerPaths = {appInfoBean.packageName + ".icon_bannerPath",
                                        appInfoBean.packageName + ".icon_bannerPath2"};
                                // If the chosen URL is empty, the other index is used. For
                                // example, with only bannerUrl2 set, position 0 moves to 1.
                                // Position 2 never reaches this point, because it always selects
                                // the bannerless layout.
                                if (TextUtils.isEmpty(bannerUrls[position])) {
                                    if (position == 0) {
                                        position++;
                                    } else {
                                        position--;
                                    }
                                }
                                bannerUrl = bannerUrls[position];
                                bannerPath = bannerPaths[position];
                            }
                            // The dialog is shown only when this banner file already exists in
                            // iconDir. Otherwise openTimes drops to 0 and the built dialog is
                            // discarded.
                            if (!new File(AppConstants.iconDir + bannerPath).exists()) {//不显示
                                AppConstants.openTimes = 0;
                            } else {//显示广告
                                // The icon and the banner are saved under the same iconDir names
                                // that the existence check uses. Their callbacks receive the
                                // dialog.
                                ImageDownloader.download(appInfoBean.iconUrl, AppConstants.iconDir + appInfoBean.packageName,
                                        new IconLoadCallback(dialog));
                                //小图
                                if (!withoutBanner) {
                                    ImageDownloader.download(bannerUrl, AppConstants.iconDir + bannerPath,
                                            new BannerLoadCallback(dialog));
                                }
                                // A finishing activity skips show, but the listeners are still
                                // attached.
                                if (!isFinishing()) {
                                    dialog.show();
                                    AppConstants.isStartDialogShown = true;
                                }
                                //设置监听
                                StartDialogClickListener clickListener =
                                        new StartDialogClickListener(dialog, bannerUrl, appInfoBean, withoutBanner, this);
                                dialog.setClickListener(net.fenvaro.promotionsdk.R.id.iv_close, clickListener);
                                dialog.setClickListener(net.fenvaro.promotionsdk.R.id.rl_ad, clickListener);
                                dialog.setClickListener(net.fenvaro.promotionsdk.R.id.btn_install, clickListener);
                                if (!withoutBanner) {
                                    dialog.setClickListener(net.fenvaro.promotionsdk.R.id.iv_cover, clickListener);
                                }
                            }
                        }
                    }
                }
            } else {
                AppConstants.skipStartDialog = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isAviLable = true;
        isForeground = true;
        // Runs again after initFlashLight so that a revoked camera permission always leaves the UI
        // off.
        initFlashLight();
        if (ContextColors.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            turnOffFlash();
        }
        if (sensor != null) {
            // SENSOR_DELAY_GAME feeds the 20 ms animation loop frequently. onPause unregisters the
            // listener.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // The flag must be cleared before posting, or the first run would return without drawing
        // or reposting.
        compassRotating = false;
        compassHandler.postDelayed(compassAnimRunnable, 20);
        isLoopPromotion = true;
        // Runs immediately and then every 4 s. onPause removes any pending run.
        promotionHandler.post(promotionRunnable);
        // Hides the countdown when the bound service reports no active timer.
        if (null != this.service && !this.service.timingActive) {
            this.timingText.setVisibility(View.INVISIBLE);
        }

        if (null != AppConstants.promotionApps) {
            AppConstants.showPromotions(this);
        }

        if (AppConstants.isAdFree(this)) {
            if (null != google_ADLayout) {
                google_ADLayout.setVisibility(View.GONE);
            }
        }

        // Open Url [Recommended app]
        if (AppConstants.isLeavingApp) {
            try {
                if (!isFinishing()) {
                    PopupWindow popupWindow = AppConstants.createLeavingPopup(this,
                            "You're leaving " +
                                    getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).applicationInfo.loadLabel(getPackageManager()).toString());
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
                    popupWindow.setOnDismissListener(this::finish);
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(popupWindow), 1_500);
                }
            } catch (Exception ignore) {
            }
        }

        //适配刘海屏
        ActivityUiHelper.applyImmersive(this);
        // On a notched screen the wheel gets a 13 dp top margin, but only when it sits in a
        // FrameLayout.
        if (ActivityUiHelper.hasNotch(this)) {
            if (wheelView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wheelView.getLayoutParams();
                layoutParams.topMargin = ActivityUiHelper.dpToPx(this, 13f);
                wheelView.setLayoutParams(layoutParams);
            }
        }
    }

    public final void startFlashService() {
        // Above API 22, permissions are checked at runtime. If any are missing they are requested
        // with code 1 and nothing starts here; onRequestPermissionsResult continues the flow.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //相机权限请求
            ArrayList<String> permissions = new ArrayList<>();
            for (String permission : requiredPermissions) {
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            //通过弹窗申请权限
            if (!permissions.isEmpty()) {
                String[] permissionArray = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permissionArray[i] = permissions.get(i);
                }
                this.requestPermissions(permissionArray, 1);
            } else {
                // The wheel index is sent as a string, for example "0" or "10" for sos. The
                // service is started only when the "is_service_running" preference is false, but
                // binding always happens, so an already running service still gets connected.
                String result = String.valueOf(wheelView.getCurrentItem());
                //意图传递闪光灯选项到 MainService
                Intent intent = new Intent(this, MainService.class);
                intent.putExtra("result", result);
                Boolean isServiceRunning = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_service_running", false);
                if (!isServiceRunning) {//单次运行
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        // From Android O the service is started as a foreground service.
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
                setupSurface();
                try {//绑定服务
                    // Both exceptions and errors are reported as a toast instead of crashing, and
                    // bindService keeps its previous value.
                    bindService = bindService(intent, conn, BIND_AUTO_CREATE);
                } catch (Exception e) {
                    Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Error e) {
                    Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Below API 23 there are no runtime permissions, so this follows the same start,
            // surface setup and bind steps without a check.
            String result = String.valueOf(wheelView.getCurrentItem());
            //意图传递闪光灯选项到 MainService
            Intent intent = new Intent(this, MainService.class);
            intent.putExtra("result", result);
            Boolean isServiceRunning = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_service_running", false);
            if (!isServiceRunning) {//单次运行
                startService(intent);
            }
            setupSurface();
            try {//绑定服务
                bindService = bindService(intent, conn, BIND_AUTO_CREATE);
            } catch (Exception e) {
                Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Error e) {
                Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // For the legacy camera only: the preview is stopped before the display changes and then
        // restarted on this holder. Failures are printed and ignored.
        if (CameraHelper.usesLegacyCamera()) {
            try {
                if (MainService.camera != null) {
                    MainService.camera.stopPreview();
                    MainService.camera.setPreviewDisplay(surfaceHolder);
                    MainService.camera.startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Same rebinding of the preview as surfaceCreated, repeated on every size or format
        // change.
        if (CameraHelper.usesLegacyCamera()) {
            try {
                if (MainService.camera != null) {
                    MainService.camera.stopPreview();
                    MainService.camera.setPreviewDisplay(surfaceHolder);
                    MainService.camera.startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview. The camera itself remains with the service.
        if (CameraHelper.usesLegacyCamera() && MainService.camera != null) {
            MainService.camera.stopPreview();
        }

    }

    /**
     * Always clears switchOn and writes "status" false. The views change only while isAviLable is
     * true, and a null view is skipped. Here switch state true is paired with the off bitmaps,
     * while turnOnFlash pairs false with the on bitmaps.
     */
    public void turnOffFlash() {
        switchOn = false;
        try {
            if (this.isAviLable) {
                // The banner comes back only when isOpenAD is set, the app is not ad-free and the
                // container exists.
                if (this.isOpenAD && !AppConstants.isAdFree(this.getApplication()) && this.google_ADLayout != null) {
                    this.google_ADLayout.setVisibility(View.VISIBLE);
                }
                if (this.mainLayout != null) {
                    this.mainLayout.setBackgroundResource(R.drawable.icon_setting_close);
                }
                if (this.btn != null) {
                    this.btn.setSwitchState(true);
                    this.btn.loadBitmaps(R.drawable.icon_off_normal_bg2, R.drawable.icon_off_normal_on);
                }
                if (this.tag_img != null) {
                    this.tag_img.setImageResource(R.drawable.icon_arrow_normal_off);
                }

            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("status", false).apply();
            if (this.wheelAdapter != null) {//重新加载Wheel列表
                this.wheelAdapter.notifyDataChanged();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sets switchOn and writes "status" true. While the activity is available it hides the
     * banner, swaps in the on visuals and shows the countdown text when a timing value above 0 is
     * stored.
     */
    public void turnOnFlash() {
        switchOn = true;
        try {
            if (this.isAviLable) {
                if (null != this.google_ADLayout) {
                    this.google_ADLayout.setVisibility(View.GONE);
                }
                if (this.mainLayout != null) {
                    this.mainLayout.setBackgroundResource(this.useOpenSettingBg ? R.drawable.icon_setting_open : R.drawable.icon_setting_close);
                }
                if (this.btn != null) {
                    this.btn.setSwitchState(false);
                    this.btn.loadBitmaps(R.drawable.icon_off_normal_bg2, R.drawable.icon_on_normal_on);
                }
                if (this.tag_img != null) {
                    this.tag_img.setImageResource(R.drawable.scroll_bottom_center);
                }

                long flashLightTiming = PreferenceManager.getDefaultSharedPreferences(this).getLong("flash_light_timing", 0);
                if (flashLightTiming > 0) {
                    timingText.setVisibility(View.VISIBLE);
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("status", true).apply();
            if (this.wheelAdapter != null) {
                this.wheelAdapter.notifyDataChanged();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update manager is nulled in onDestroy, so results arriving after that are ignored.
        UpdateManager updateManager = AppConstants.updateManager;
        if (updateManager != null) {
            updateManager.onActivityResult(this, requestCode, resultCode);
        }
    }

    /**
     * The flashlight is closed through the live service reference before unbinding, because that
     * reference is dropped afterwards. stopService is called even when nothing was bound.
     */
    public void stopFlashService() {
        if (this.service != null) {
            try {
                this.service.closeFlashlight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.service != null || this.bindService) {
            try {
                if (this.bindService) {
                    this.unbindService(this.conn);
                    this.bindService = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.service = null;
        Intent intent = new Intent(this, MainService.class);
        stopService(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode whenever focus changes, for example after a dialog closes.
        ActivityUiHelper.applyImmersive(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, from startFlashService, is handled. An empty result array, as when
        // a request is interrupted, does nothing.
        switch (requestCode) {
            case 1:
                // Each entry is handled separately. A grant starts and binds the service; this
                // path calls startService on every API level.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        String result = String.valueOf(wheelView.getCurrentItem());
                        //意图传递闪光灯选项到 MainService
                        Intent intent = new Intent(this, MainService.class);
                        intent.putExtra("result", result);
                        Boolean isServiceRunning = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_service_running", false);
                        if (!isServiceRunning) {//单次运行
                            startService(intent);
                        }
                        setupSurface();
                        try {//绑定服务
                            bindService = bindService(intent, conn, BIND_AUTO_CREATE);
                        } catch (Exception e) {
                            Toast.makeText(getApplication(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // A denial opens a dialog that cannot be cancelled. OK passes the
                        // permissions and this entry's index to PermissionClickListener, and
                        // Cancel goes to DialogClickListener.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.tip));
                        builder.setIcon(R.drawable.icon_logo_);
                        builder.setMessage(getString(R.string.pemission_tip));

                        builder.setPositiveButton(getString(R.string.ok), new PermissionClickListener(this, this, permissions, i));
                        builder.setNegativeButton(getString(android.R.string.cancel),
                                new DialogClickListener(this));

                        builder.setCancelable(false);
                        builder.create().show();
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops view updates from turnOnFlash and turnOffFlash, stops the compass loop at its next
        // run and stops the promotion loop.
        isAviLable = false;
        isForeground = false;
        compassRotating = true;
        if (sensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        isLoopPromotion = false;
        promotionHandler.removeCallbacks(promotionRunnable);
    }

    @Override
    public void onDestroy() {
        // Counters are persisted before the static AppConstants state is reset, so the next launch
        // starts with fresh flags and lists but keeps the stored indexes.
        isAviLable = false;
        isForeground = false;
        AppConstants.isRunning = false;
        //广告
        if (null != AppConstants.preferences) {
            SharedPreferences.Editor editor = AppConstants.preferences.edit();
            editor.putInt("exit_dialog_showed_count", AppConstants.exitDialogShowCount + 1);
            editor.putInt("PLAY_ICON_INDEX", AppConstants.playIconIndex);
            editor.apply();
        }
        AppConstants.skipStartDialog = false;
        AppConstants.isLeavingApp = false;
        AppConstants.isStartDialogShown = false;
        AppConstants.promotionApps = null;
        AppConstants.extraApps = null;
        AppConstants.startDialogApps = null;
        AppConstants.launchCount = 0;
        AppConstants.updateManager = null;
        AppConstants.exitDialogShowCount = 0;
        AppConstants.lastIndex = -1;
        AppConstants.lastPosition = -1;

        // Releases the splash ad manager and clears its singleton, so the next getInstance call
        // builds a new one.
        SplashAdManager splashAdManager = SplashAdManager.getInstance();
        splashAdManager.callback = null;
        splashAdManager.release();
        SplashAdManager.instance = null;

        // The service is stopped before the sound pool and banner are released. super.onDestroy
        // runs last.
        stopInternalService();
        instance = null;
        soundPool.release();

        if (null != adView) {
            adView.destroy();
            adView = null;
        }
        google_ADLayout.removeAllViews();
        if (EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape Back exits without any dialog.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
            return;
        }
        if (AppConstants.preferences == null) {
            AppConstants.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        boolean isRated = AppConstants.preferences.getBoolean("APP_RATE", false);
        boolean isNotUpgradedToPros = ((AbstractApplication) getApplication()).getUpgradeState() == 0;
        ArrayList<AppInfo> appInfoBeanList = AppConstants.promotionApps;
        // A rated user leaves directly when the exit dialog should be skipped. The same happens
        // when no promotion can be shown (upgraded, unavailable, or an empty or null list) and the
        // exit ad layout is missing or empty.
        if (isRated) {
            if (AppConstants.shouldSkipExitDialog(this)) {
                finish();
                return;
            }
            if ((!isNotUpgradedToPros || !ProStatusChecker.isAvailable(this)
                    || appInfoBeanList == null || appInfoBeanList.isEmpty())
                    && (SplashAdManager.getInstance().exitAdLayout == null
                    || SplashAdManager.getInstance().exitAdLayout.getChildCount() == 0)) {
                finish();
                return;
            }
        }
        // Becomes true only when every listed app is installed. For example, [A installed, B not]
        // gives false. A null or empty list leaves it false, so the exit dialog still shows.
        boolean allInstalled = false;
        if (null != appInfoBeanList) {
            // stops at the first app that is not installed
            Iterator<AppInfo> iterator = appInfoBeanList.iterator();
            while (iterator.hasNext()) {
                allInstalled = ProStatusChecker.isInstalled(this, iterator.next().packageName);
                if (!allInstalled) {
                    break;
                }
            }
        }
        if (allInstalled) {
            finish();
        } else {
            // The dialog receives the rated flag as the "is_rated" argument.
            ExitBottomRandomDialog exitBottomRandomDialog = new ExitBottomRandomDialog();
            Bundle exitDialogBundle = new Bundle();
            exitDialogBundle.putBoolean("is_rated", isRated);
            exitBottomRandomDialog.setArguments(exitDialogBundle);
            exitBottomRandomDialog.show(getSupportFragmentManager(), ExitBottomRandomDialog.TAG);
        }

    }

    @Subscribe
    public void onEventMainThread(StateEvent event) {
        // "close" turns the light off and stops the service. "closeByNotify" also finishes the
        // activity. "on" and "off" change only the UI state. Any other state is ignored.
        if (event == null) {
            return;
        }
        String action = event.state;
        if (TextUtils.equals("close", action)) {
            turnOffFlash();
            stopInternalService();
        } else if (TextUtils.equals("closeByNotify", event.state)) {
            turnOffFlash();
            stopInternalService();
            finish();
        } else if (action.equals("on")) {
            turnOnFlash();
        } else if (TextUtils.equals("off", event.state)) {
            turnOffFlash();
        }
    }

    @Override
    public boolean onAppListLoaded(ArrayList<AppInfo> appList) {
        // Stores the loaded list and refreshes the promotions right away. It always returns true.
        AppConstants.setPromotionApps(appList);
        AppConstants.showPromotions(this);
        return true;
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Negating the heading makes the dial turn against the device. For example, a heading
            // of 30 gives (-30 + 720) % 360 = 330.
            float originalAzimuth = event.values[0] * -1.0F;
            targetAzimuth = (originalAzimuth + 720.0F) % 360.0F;

            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float degree = event.values[0];
                // Readings up to 15 or from 345 are "N". Otherwise the label comes from the 60-
                // and 30-degree bands below. For example, 100 gives "E" and 200 gives "SW".
                if (!(degree <= 15.0F) && !(degree >= 345.0F)) {
                    if (degree > 15.0F && degree <= 75.0F) {
                        directionName = "NE";
                    } else if (degree > 75.0F && degree <= 105.0F) {
                        directionName = "E";
                    } else if (degree > 105.0F && degree <= 165.0F) {
                        directionName = "SE";
                    } else if (degree > 165.0F && degree <= 195.0F) {
                        directionName = "S";
                    } else if (degree > 195.0F && degree <= 255.0F) {
                        directionName = "SW";
                    } else if (degree > 255.0F && degree <= 285.0F) {
                        directionName = "W";
                    } else if (degree > 285.0F && degree < 345.0F) {
                        directionName = "NW";
                    }
                } else {
                    directionName = "N";
                }
                // Casting truncates toward zero, so 359.7 is shown as "359°".
                String degreeStr = (int) degree + "\u00b0";

                // 更新TextView
                compassDirectionText.setText(directionName);
                compassDegreeText.setText(degreeStr);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Created on the thread that builds the activity, so its runnables run on that thread's
     * looper.
     */
    public final Handler compassHandler = new Handler();

    public Runnable compassAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // A null view or a set compassRotating flag ends the loop without reposting, and only
            // onResume starts it again.
            if (compassView != null && !compassRotating) {
                float current = currentAzimuth;
                float target = targetAzimuth;
                if (current != target) {
                    // 调整方向以实现最短旋转路径
                    float delta = target - current;
                    // Takes the shorter way round. For example, current 350 and target 10 give
                    // delta -340, so the target becomes 370, a change of +20.
                    if (delta > 180.0F) {
                        target -= 360.0F;
                    } else if (delta < -180.0F) {
                        target += 360.0F;
                    }
                    float step = target - current;
                    if (Math.abs(step) > 1.0F) {
                        if (step > 0.0F) {
                            step = 1.0F;
                        } else {
                            step = -1.0F;
                        }
                    }
                    // Step is clamped to ±1, so the input is 0.3, which the default
                    // AccelerateInterpolator squares to 0.09. The dial then moves 9% of the
                    // remaining difference: from 350 toward 370 it goes to 351.8, and the +720 %
                    // 360 keeps it in range.
                    float factor = accelerateInterpolator.getInterpolation(Math.abs(step) > 1.0F ? 0.4F : 0.3F);
                    currentAzimuth = (factor * (target - currentAzimuth) + currentAzimuth + 720.0F) % 360.0F; // 确保角度在0-360范围内
                    compassView.rotation = currentAzimuth;
                    compassView.invalidate(); // 重绘视图
                }
                // Reposts every 20 ms even after the dial has reached the target.
                compassHandler.postDelayed(compassAnimRunnable, 20); // 控制动画循环
            }
        }
    };
    public Handler promotionHandler = new Handler();
    public Runnable promotionRunnable = new Runnable() {
        @Override
        public void run() {
            View promotionPlayIconLayout = MainActivity.this.promotionPlayIconLayout;
            ImageView promotionPlayIcon = MainActivity.this.promotionPlayIcon;
            TextView promotionAppInfoText = MainActivity.this.promotionAppInfoText;

            if (ProStatusChecker.isAvailable(MainActivity.this)) {
                ArrayList<AppInfo> promotionApps = AppConstants.promotionApps;
                if (promotionApps != null && !promotionApps.isEmpty()) {
                    // The shared index moves forward on every run and wraps by the list size. For
                    // example, index 7 with 3 apps shows item 1 and stores 8. It is saved in
                    // onDestroy and restored in onCreate.
                    int playIconIndex = AppConstants.playIconIndex;
                    AppConstants.playIconIndex = playIconIndex + 1;
                    final AppInfo appInfoBean = promotionApps.get(playIconIndex % promotionApps.size());
                    if (appInfoBean != null) {
                        promotionPlayIconLayout.setVisibility(View.VISIBLE);
                        float centerX = promotionPlayIconLayout.getWidth() / 2.0f;
                        float centerY = promotionPlayIconLayout.getHeight() / 2.0f;
                        // Turns the layout 0 to 90 degrees around its centre with a depth of 310
                        // over 800 ms. The listener receives the chosen app and the views for the
                        // rest of the flip.
                        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
                        rotate3dAnimation.setDuration(800);
                        rotate3dAnimation.setFillAfter(true);
                        rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
                        rotate3dAnimation.setAnimationListener(new PlayIconAnimationListener(promotionPlayIconLayout, MainActivity.this, appInfoBean, promotionPlayIcon, promotionAppInfoText));
                        promotionPlayIconLayout.startAnimation(rotate3dAnimation);
                    }
                } else {
                    promotionPlayIconLayout.setVisibility(View.GONE);
                }
            }
            // Reposts itself every 4000 ms while isLoopPromotion is true. onPause clears the flag
            // and removes the pending run.
            if (MainActivity.this.isLoopPromotion) {//固定间隔播放
                MainActivity.this.promotionHandler.postDelayed(MainActivity.this.promotionRunnable, 4_000);
            }

        }
    };
}
