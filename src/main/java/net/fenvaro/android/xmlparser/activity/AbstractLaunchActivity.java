/*
 * Launch screen that either runs a splash countdown straight away or first shows a privacy screen
 * with a checkbox and a start button. It starts loading an interstitial through SplashAdManager
 * and preloads an app-open ad through the application's AppOpenAdManager, and on the start button
 * it either shows a ready app-open ad or opens the main activity and finishes. The countdown timer
 * is cancelled and dropped in onPause and recreated with a shorter duration in onResume, and
 * countingDown marks that the countdown path was taken. Subclasses name the main activity through
 * getMainActivityClass.
 */
package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.ads.MobileAds;

import callback.AppOpenAdCallback;
import splash.SplashCountDownTimer;
import checker.ConsentChecker;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.ads.AppOpenAdManager;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.SharedPrefsHelper;
import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.promotionsdk.R;
import compat.ContextColors;

public abstract class AbstractLaunchActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public static final int DEFAULT_FLAG;
    /**
     * Null after onPause clears it, and onResume recreates it only while this is null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set true only on the countdown path of onCreate; onPause and onResume act on the timer only
     * when it is true.
     */
    public boolean countingDown = false;
    /**
     * These three views are looked up only on the privacy-screen path and stay null on the
     * countdown path.
     */
    public LinearLayout privacyLayout;
    public AppCompatCheckBox privacyCheckBox;
    public Button startButton;
    /**
     * Countdown length in milliseconds on first start; resumeDuration is used instead when the
     * timer restarts after a pause.
     */
    public long splashDuration = 3500;
    public long resumeDuration = 1000;
    /**
     * Passed to loadInterstitial; onCreate sets it to 6 when the application's launch ad mode is
     * nonzero, otherwise to 4.
     */
    public int adMode = 4;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Requests a load only when no interstitial is loaded yet, so repeated calls do not reload one
     * that is ready.
     */
    public final void showInterstitialAd() {
        if (!SplashAdManager.getInstance().isInterstitialLoaded()) {
            SplashAdManager.getInstance().loadInterstitial(this, this.adMode);
        }
    }

    /**
     * A fetch starts only when no load is running and no ad is available, so calling this from
     * both onCreate and onClick does not start a second fetch.
     */
    public final void preloadAppOpenAd() {
        if (getApplication() instanceof AbstractApplication) {
            AbstractApplication application = (AbstractApplication) this.getApplication();
            application.initAppOpenAdManager(getApplication());
            AppOpenAdManager appOpenAdManager = application.appOpenAdManager;
            if (appOpenAdManager != null && !appOpenAdManager.isLoadingAd && !appOpenAdManager.isAdAvailable()) {
                application.appOpenAdManager.fetchAd();
            }
        }
    }

    public abstract Class<? extends Activity> getMainActivityClass();

    /**
     * The zero animation arguments suppress the transition, so the launch screen is replaced
     * without an animation.
     */
    public void startMainActivity() {
        Intent intent = new Intent(this, this.getMainActivityClass());
        this.startActivity(intent);
        this.overridePendingTransition(0, 0);
    }

    /**
     * Also initializes the manager, so showAppOpenAd, which does not, can rely on it after this
     * returns true; any other Application type or a null manager gives false.
     */
    public final boolean isAppOpenAdLoaded() {
        if (this.getApplication() instanceof AbstractApplication) {
            AbstractApplication application = (AbstractApplication) this.getApplication();
            application.initAppOpenAdManager(getApplication());
            AppOpenAdManager appOpenAdManager = application.appOpenAdManager;
            if (appOpenAdManager != null) {
                return appOpenAdManager.isAdAvailable();
            }
        }
        return false;
    }

    /**
     * The default listener is added back as soon as showAdIfAvailable returns.
     */
    public final void showAppOpenAd() {
        if (getApplication() instanceof AbstractApplication) {
            AbstractApplication application = (AbstractApplication) this.getApplication();
            AppOpenAdManager appOpenAdManager = application.appOpenAdManager;
            if (appOpenAdManager != null) {
                // the default listener is left out while the launch screen shows the ad
                appOpenAdManager.listeners.remove(appOpenAdManager.defaultListener);
                appOpenAdManager.showAdIfAvailable(this, new AppOpenAdCallback(this));
                appOpenAdManager.listeners.add(appOpenAdManager.defaultListener);
            }
        }
    }

    /**
     * Request code 311 matches the one used when opening PrivacyActivity in onClick. A missing
     * "accept" extra reads as false and unchecks the box, which also disables the start button
     * through onCheckedChanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 311 && intent != null) {
            boolean accepted = intent.getBooleanExtra("accept", false);
            if (this.privacyCheckBox != null) {
                this.privacyCheckBox.setChecked(accepted);
            }
        }
    }

    /**
     * Keeps the start button's enabled state and text color in step with the privacy checkbox.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.cb_privacy) {
            this.startButton.setEnabled(isChecked);
            this.startButton.setTextColor(isChecked ? ContextColors.getColor(this, R.color.splashButtonTextColor) : ContextColors.getColor(this, R.color.splashButtonDisableTextColor));
        }
    }

    @Override
    public void onClick(View view) {
        String prefsName;
        if (view.getId() == R.id.btn_start) {
            // Blocks a second tap from starting the main activity or the ad twice.
            view.setClickable(false);
            prefsName = AppConstants.PREFS_NAME;
            // With this stored false, the next onCreate takes the countdown path and skips the
            // privacy screen.
            SharedPrefsHelper.put(this, "is_splash_show_again", Boolean.FALSE);
            if (this.isAppOpenAdLoaded()) {
                this.showAppOpenAd();
            } else {
                // Without a ready app-open ad, the SDK is initialized, loading is started, and the
                // main activity opens at once.
                MobileAds.initialize(this.getApplicationContext());
                MobileAds.setAppMuted(false);
                this.showInterstitialAd();
                this.preloadAppOpenAd();
                this.startMainActivity();
                this.finish();
            }
        } else if (view.getId() == R.id.ll_privacy) {
            // A tap anywhere on the privacy row toggles the box.
            this.privacyCheckBox.toggle();
        } else if (view.getId() == R.id.tv_privacy_policy) {
            try {
                Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                String privacyUrl = null;
                if (!TextUtils.isEmpty(null)) {
                    privacyIntent.putExtra("privacy_url", privacyUrl);
                }

                privacyIntent.putExtra("light_status_bar", false);
                privacyIntent.putExtra("show_options", true);
                // Its result comes back to onActivityResult under the same request code.
                this.startActivityForResult(privacyIntent, 311);
            } catch (Exception exception) {
                // The failure is printed and swallowed, leaving the user on the launch screen.
                exception.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // a launcher tap that only brings an existing task to front
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Only MAIN launches are finished this way, so other intents that bring the task to
            // front still build the screen.
            if ("android.intent.action.MAIN".equals(this.getIntent().getAction())) {
                this.finish();
                return;
            }
        }
        boolean enabled = true;
        String prefsName = AppConstants.PREFS_NAME;
        // Defaults to true, so a first run follows the consent rules below.
        boolean showSplashAgain = (Boolean) SharedPrefsHelper.get(this, "is_splash_show_again", true);
        Window window;
        WindowManager.LayoutParams attributes;
        // Lollipop and later draw a transparent navigation bar with the layout extending behind
        // it, and P and later also extend into the short-edge display cutout. KitKat only gets a
        // translucent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                this.getWindow().setAttributes(attributes);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        boolean isDefaultMode;
        if (this.getApplication() instanceof AbstractApplication) {
            AbstractApplication application = (AbstractApplication) this.getApplication();
            this.adMode = application.getLaunchAdMode() != 0 ? 6 : 4;
            // An application other than AbstractApplication counts as default mode with adMode 4.
            isDefaultMode = application.getLaunchAdMode() == 0;
        } else {
            this.adMode = 4;
            isDefaultMode = true;
        }

        // skip the privacy screen and go on with the countdown
        if (!ConsentChecker.requiresConsent(this) && isDefaultMode || !showSplashAgain) {
            // The test groups as (no consent required and default mode) or splash already
            // dismissed. For example, when consent is required but the start button was pressed on
            // an earlier run, showSplashAgain is false and the countdown still runs.
            this.showInterstitialAd();
            this.preloadAppOpenAd();
            // Ticks every 200 ms over splashDuration, 3500 ms by default.
            this.countDownTimer = new SplashCountDownTimer(this, this.splashDuration, 200L);
            this.countDownTimer.start();
            this.countingDown = true;
        } else {
            // Privacy screen: the countdown does not start here, and the start button drives what
            // happens next.
            this.setContentView(R.layout.activity_launcher);
            RelativeLayout container = this.findViewById(R.id.container);
            this.privacyLayout = this.findViewById(R.id.ll_privacy);
            this.privacyCheckBox = this.findViewById(R.id.cb_privacy);
            TextView privacyPolicyView = this.findViewById(R.id.tv_privacy_policy);
            this.startButton = this.findViewById(R.id.btn_start);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String title = this.getString(R.string.fenvaro_setting_privacypolicy_title);
            builder.append(title);
            // The underline covers the whole title, from index 0 to its length.
            builder.setSpan(new UnderlineSpan(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicyView.setText(builder);
            this.startButton.setOnClickListener(this);
            privacyPolicyView.setOnClickListener(this);
            this.privacyCheckBox.setOnCheckedChangeListener(this);
            // A negative attribute means unchecked, so the first color applies to an unchecked box
            // and the second to a checked one.
            int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
            int[] colors = new int[]{ContextColors.getColor(this, R.color.splashCheckBoxUnCheckColor), ContextColors.getColor(this, R.color.splashCheckBoxCheckColor)};
            ColorStateList tintList = new ColorStateList(states, colors);
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this.privacyCheckBox, tintList);
            // A box that is already checked leaves the start button enabled.
            if (!this.privacyCheckBox.isChecked()) {
                enabled = false;
            }

            this.startButton.setEnabled(enabled);
            // Both views are shown and animated only when neither is already visible.
            if (this.privacyLayout.getVisibility() != View.VISIBLE && this.startButton.getVisibility() != View.VISIBLE) {
                // One Animation instance drives both views, so they slide in together.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
                this.startButton.setVisibility(View.VISIBLE);
                this.privacyLayout.setVisibility(View.VISIBLE);
                this.startButton.startAnimation(animation);
                this.privacyLayout.startAnimation(animation);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null here when the activity was paused, or when the privacy screen was
        // shown and no countdown started.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reference is what tells onResume to build a new timer.
        if (this.countingDown && this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate the timer still exists, so nothing restarts. After a
        // pause, the countdown restarts at resumeDuration rather than the time left; for example,
        // pausing 500 ms into 3500 ms means the screen ends 1000 ms after resume.
        if (this.countingDown && this.countDownTimer == null) {
            this.countDownTimer = new SplashCountDownTimer(this, this.resumeDuration, 200L);
            this.countDownTimer.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied every time the window regains focus, and only from KitKat on.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // sticky immersive full screen with hidden navigation
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }
}
