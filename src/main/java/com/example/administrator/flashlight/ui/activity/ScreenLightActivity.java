/*
 * Turns the window background into a light: a saved color, a black and white SOS flicker, or a
 * cycle through a user list of stage colors. initView wires the views, sizes the brightness slider
 * to the device scale, and loads the stage list from SharedPreferences. It then passes this
 * activity to the listener classes, which share its public fields. The main-thread handler paints
 * each step, message 0 for SOS and message 1 for stage colors, each only while its running flag is
 * set. onPause clears the flags and restores the idle layout; onResume reapplies immersion,
 * brightness and the saved color.
 */
package com.example.administrator.flashlight.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.flashlight.ui.custom.ColorSeekBarView;

import fenvaro.app.tools.flashlight.R;

import callbacks.ScreenLightClickListener;
import callbacks.SpacingDecoration;
import callbacks.ColorSeekListener;
import callbacks.BrightnessSeekListener;
import callbacks.ScreenBrightnessListener;
import callbacks.ScreenLightHolder;
import adapter.StageColorAdapter;
import util.ActivityUiHelper;
import util.BrightnessHelper;

import java.util.ArrayList;
import java.util.List;

public class ScreenLightActivity extends AppCompatActivity {
    /**
     * Default for the saved stage list size; reading back 0 means no list was saved, and initView
     * falls back to three built-in colors.
     */
    public static final int INITIAL_VALUE = 0;

    public RecyclerView stageColorList;
    public StageColorAdapter stageAdapter;
    public LinearLayout topMenuLayout, bottomMenuLayout;
    public RelativeLayout mainLayout;
    public LinearLayout normalLayout, stageLayout;
    public ImageView backButton, sosButton, stageButton, addColorButton;
    public TextView batteryLevelTv,
            stageTimeTv, screenLightValueTv;
    public AppCompatSeekBar stageTimeSeekBar, screenLightSeekBar;
    public ColorSeekBarView colorSeekBarView;
    public SharedPreferences prefs;
    public Thread sosThread, stageThread;
    public BatteryReceiver batteryReceiver;
    /**
     * volatile so that a write from one thread is seen by every other thread that reads it; the
     * handler checks this flag on the main thread before painting an SOS step.
     */
    public volatile boolean sosRunning = false;
    public volatile boolean stageRunning = false;
    /**
     * Parity picks the SOS frame in message 0: even steps paint black and odd steps paint white,
     * so steps 0, 1, 2, 3 give black, white, black, white.
     */
    public int sosStep = 0;
    public int savedColor;
    /**
     * Color bar pointer position read in onResume; -1 means no position was saved and leaves the
     * pointer where it is.
     */
    public float barPosition;
    public List<String> stageColors;
    public boolean colorModeActive = false;
    public boolean brightnessAdjusting = false;
    /**
     * stageColorIndex is the next list entry that message 1 paints; it wraps to 0 at the end of
     * the list.
     */
    public int stageColorIndex = 0, flashDelay;
    /**
     * Upper end of the brightness slider; initView raises it above 255 only when the platform
     * reports a larger setting maximum.
     */
    public int maxBrightness = 255;

    private void initView() {
        mainLayout = findViewById(R.id.main_layout);
        normalLayout = findViewById(R.id.screen_light_normal_layout);
        stageLayout = findViewById(R.id.screen_light_stage_layout);
        bottomMenuLayout = findViewById(R.id.bottom_menu_layout);
        topMenuLayout = findViewById(R.id.top_menu_layout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topMenuLayout.getLayoutParams();
        int statusHeight = 0;
        try {
            Resources res = getResources();
            @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int heightFromXml = res.getDimensionPixelSize(resourceId);
                int heightFromSystem = Resources.getSystem().getDimensionPixelSize(resourceId);
                // When the app's resources give a larger value than the system's, the height is
                // rescaled by system density over app density and rounded half away from zero. For
                // example, 72 px at app density 3.0 with system density 2.0 gives 72 * 2.0 / 3.0 =
                // 48.0, plus 0.5, truncated to 48.
                if (heightFromSystem < heightFromXml) {
                    float appDensity = this.getResources().getDisplayMetrics().density;
                    float systemDensity = Resources.getSystem().getDisplayMetrics().density;
                    float scaledHeight = heightFromXml * systemDensity / appDensity;
                    statusHeight = (int) (scaledHeight >= 0f ? scaledHeight + 0.5f : scaledHeight - 0.5f);
                } else {
                    statusHeight = heightFromSystem;
                }
            }
        } catch (Resources.NotFoundException ignored) {
            // no status bar height available, keep 0
        }
        // The top margin is the status bar height plus 10 dp, so the top menu starts 10 dp below
        // the bar.
        lp.setMargins(0, statusHeight + ActivityUiHelper.dpToPx(this, 10f), 0, 0);

        backButton = findViewById(R.id.top_menu_back_btn);
        batteryLevelTv = findViewById(R.id.top_menu_battery_level_tv);
        sosButton = findViewById(R.id.top_menu_sos_btn);
        stageButton = findViewById(R.id.top_menu_stage_btn);
        addColorButton = findViewById(R.id.stage_add_color_btn);
        stageTimeTv = findViewById(R.id.stage_change_time_tv);
        stageColorList = findViewById(R.id.stage_color_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // This replaces the vertical orientation given to the constructor, so the stage color list
        // scrolls horizontally.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        stageColorList.setLayoutManager(layoutManager);
        stageAdapter = new StageColorAdapter();
        stageColorList.setAdapter(stageAdapter);
        stageColorList.addItemDecoration(new SpacingDecoration(this));

        colorSeekBarView = findViewById(R.id.color_seek_bar_view);
        screenLightSeekBar = findViewById(R.id.screen_light_seek_bar);
        // A device whose brightness setting goes past 255 gets that maximum as the slider range;
        // any other device keeps 255.
        int brightnessSettingMaximum = getResources().getInteger(getResources().getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android"));
        Log.d("ScreenLightActivity", "brightnessSettingMaximum -> " + brightnessSettingMaximum);
        if (brightnessSettingMaximum > 255) {
            maxBrightness = brightnessSettingMaximum;
        }
        Log.d("ScreenLightActivity", "mScreenMaxLight -> " + maxBrightness);
        screenLightSeekBar.setMax(maxBrightness);

        // set seekBar progress
        int systemBrightnessValue = 0;
        // If the setting is missing, the value stays 0 for both the slider and BrightnessHelper.
        try {
            systemBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        screenLightSeekBar.setProgress(systemBrightnessValue);

        screenLightValueTv = findViewById(R.id.screen_light_value_tv);
        screenLightValueTv.setShadowLayer(1f, 0f, 0f, Color.WHITE);
        // Integer percentage of the slider range, truncated: progress 128 of 255 gives 12800 / 255
        // = 50.
        int screenLightValue = screenLightSeekBar.getProgress() * 100 / maxBrightness;
        Log.d("ScreenLightActivity", "screenLightValue -> " + screenLightValue);
        screenLightValueTv.setText(String.valueOf(screenLightValue));

        BrightnessHelper.setBrightness(this, systemBrightnessValue, maxBrightness);

        stageTimeSeekBar = findViewById(R.id.stage_change_time_seek_bar);
        stageTimeSeekBar.setMax(10); // maximum number
        stageTimeSeekBar.setProgress(3);
        stageTimeTv.setText(String.valueOf(stageTimeSeekBar.getProgress()));

        stageColors = new ArrayList<>();
        // The list is stored as a count under stage_color_size plus one string per index under
        // stage_color0, stage_color1 and so on; an index with no entry adds null. A count of 0, or
        // no count at all, gives the three defaults.
        int size = prefs.getInt("stage_color_size", INITIAL_VALUE);
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                stageColors.add(prefs.getString("stage_color" + i, null));
            }
        } else {
            stageColors.add("#FF4242");
            stageColors.add("#00CCFF");
            stageColors.add("#33CC66");
        }
        // The adapter's own list is cleared before the copy, so it holds exactly stageColors
        // rather than stageColors appended to older entries.
        stageAdapter.colors.clear();
        stageAdapter.colors.addAll(stageColors);
        stageAdapter.notifyDataSetChanged();

        // One listener class serves all five clickable views, and the integer tells it which one
        // fired: 0 back, 1 SOS, 2 stage, 3 add color, 4 the main layout.
        backButton.setOnClickListener(new ScreenLightClickListener(this, 0));
        sosButton.setOnClickListener(new ScreenLightClickListener(this, 1));
        stageButton.setOnClickListener(new ScreenLightClickListener(this, 2));
        addColorButton.setOnClickListener(new ScreenLightClickListener(this, 3));
        mainLayout.setOnClickListener(new ScreenLightClickListener(this, 4));
        colorSeekBarView.setOnColorSelectedListener(new ColorSeekListener(this));
        stageTimeSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        screenLightSeekBar.setOnSeekBarChangeListener(new ScreenBrightnessListener(this));

        // item drag
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ScreenLightHolder(this));
        touchHelper.attachToRecyclerView(stageColorList);

        stageAdapter.itemTouchHelper = touchHelper;
    }

    /**
     * true applies only the layout flags, so the bars stay visible with
     * content drawn under them. false also hides the status and navigation bars with sticky
     * immersion. Every call here passes false.
     */
    public static void setImmersiveMode(Activity activity, Boolean layoutFlagsOnly) {
        if (layoutFlagsOnly) {
            View decorView = activity.getWindow().getDecorView();
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flag);
        } else {
            View decorView = activity.getWindow().getDecorView();
            int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(options);
        }
    }


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:      // toggle colors to achieve flicker effect
                    Log.d("ScreenLightActivity", "isRun -> " + sosRunning);
                    if (sosRunning) {
                        Log.d("ScreenLightActivity", "sos % 2 -> " + sosStep % 2);
                        if (sosStep % 2 == 0) {
                            // black
                            mainLayout.setBackgroundColor(Color.BLACK);
                        } else {
                            // white
                            mainLayout.setBackgroundColor(Color.WHITE);
                        }
                    }
                    break;
                case 1:
                    if (stageRunning) {
                        Log.d("ScreenLightActivity", "stage color...");
                        try {
                            // Each entry is a color string parsed at paint time. With an empty
                            // list, get throws and the exception is caught; the index then goes to
                            // 1 and straight back to 0.
                            mainLayout.setBackgroundColor(Color.parseColor(stageAdapter.colors.get(stageColorIndex)));
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        stageColorIndex++;
                        // Wraps after the last entry: with three colors the index runs 0, 1, 2, 0.
                        if (stageColorIndex >= stageAdapter.colors.size()) {
                            stageColorIndex = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only battery-changed intents update the label. The level is level over scale as a
            // percentage, truncated toward zero: level 7 of scale 8 gives 87.5, shown as 87%.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Get current battery level
                int level = (int) (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 1.0f
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0) * 100);
                // display current battery percentage
                batteryLevelTv.setText(level + "%");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView. On Android 9 and later, the cutout
        // mode below lets the layout extend into the short-edge display cutout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        ActivityUiHelper.setupWindow(this);
        setContentView(R.layout.activity_screen_light);
        // prefs must be assigned before initView, which reads the saved stage colors from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        // Registered here and unregistered in onDestroy. ACTION_BATTERY_CHANGED is a sticky
        // broadcast, so the receiver gets the current level as soon as it is registered.
        registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing these flags makes the handler ignore later SOS and stage messages; the thread
        // fields are only set to null.
        sosRunning = false;
        colorModeActive = false;
        stageRunning = false;
        brightnessAdjusting = false;
        if (sosThread != null) {
            sosThread = null;
        }
        if (stageThread != null) {
            stageThread = null;
        }

        // Restores the idle icons, shows both menus and the normal panel, and hides the stage
        // panel, so the activity comes back in its default state.
        sosButton.setImageResource(R.drawable.ic_screen_sos);
        stageButton.setImageResource(R.drawable.ic_screen_stage_lighting);
        topMenuLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.VISIBLE);
        stageLayout.setVisibility(View.GONE);
        screenLightValueTv.setTextColor(Color.BLACK);
        screenLightValueTv.setShadowLayer(1f, 0f, 0f, Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setImmersiveMode(this, false);
        int systemBrightnessValue = 0;
        try {
            systemBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("ScreenLightActivity", "systemBrightnessValue -> " + systemBrightnessValue);
        // Brightness follows the slider progress, not the system value read above, which is only
        // logged.
        BrightnessHelper.setBrightness(this, screenLightSeekBar.getProgress(), maxBrightness);
        // The saved color defaults to white; a bar position of -1, the default, skips moving the
        // color bar pointer.
        savedColor = prefs.getInt("screen_light_color", Color.WHITE);
        barPosition = prefs.getFloat("screen_light_color_bar_position", -1);
        // Both branches give white for Color.WHITE.
        if (savedColor == Color.WHITE) {
            mainLayout.setBackgroundColor(Color.WHITE);
        } else {
            mainLayout.setBackgroundColor(savedColor);
        }
        if (barPosition != -1) {
            colorSeekBarView.setBarPointerPosition(barPosition);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setImmersiveMode(this, false);
    }
}
