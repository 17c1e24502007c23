/*
 * Settings screen whose rows dispatch through onClick by view id: in-app update check, privacy and
 * feedback screens, ad removal, a share chooser and the gift app list. The two switches start from
 * stored preferences and report changes to SettingsCheckListener, told apart by index 0 and 1.
 * Purchase status decides whether the remove-ads row and a bottom banner appear, and onDestroy
 * tears down the banner views and the gift view. The toolbar gift item appears only for non-pro
 * users with a non-empty gift list, and onResume refreshes the gift count badge.
 */
package com.example.administrator.flashlight.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

import fenvaro.app.tools.flashlight.R;

import callbacks.SettingsClickListener;
import callbacks.SettingsCheckListener;

import checker.ProStatusChecker;

import helper.NavigationBarHelper;

import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.android.xmlparser.GiftClickListener;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;
import net.fenvaro.android.xmlparser.AppConstants;

import callback.ResultCallback;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public Switch autoSwitch, staySwitch;
    public RelativeLayout checkUpdateLayout, privacyLayout, feedbackLayout,
            removeAdsLayout, hotAppLayout, shareLayout;
    public AppCompatTextView hotAppNumTv;
    public View adLineView;
    public GiftSwitchView giftView;
    public MaterialToolbar toolbar;
    /**
     * Index that identifies the auto switch to SettingsCheckListener; the stay switch passes 1.
     */
    public static final int defaultIndex = 0;
    public LinearLayout adContainer;
    public FrameLayout bottomAdLayout;
    public AdView adView;

    /**
     * Hides the remove-ads row and its divider once a purchase is recorded, and shows both
     * otherwise. It runs at startup and again when the ad-removal flow reports a result.
     */
    public final void refreshAdVisibility() {
        boolean isPurchased = AppConstants.isPurchased(this);
        if (!isPurchased) {
            removeAdsLayout.setVisibility(View.VISIBLE);
            adLineView.setVisibility(View.VISIBLE);
        } else {
            removeAdsLayout.setVisibility(View.GONE);
            adLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_update_layout) {
            new UpdateManager().checkInAppUpdate(this);
        } else if (id == R.id.privacy_layout) {
            Intent intent = new Intent(SettingsActivity.this, PrivacyActivity.class);
            String privacy_url = null;
            if (!TextUtils.isEmpty(privacy_url)) {
                intent.putExtra("privacy_url", privacy_url);
            }
            intent.putExtra("light_status_bar", false);
            startActivity(intent);
        } else if (id == R.id.feedback_layout) {
            Intent feedbackIntent = new Intent(SettingsActivity.this, FeedbackActivity.class);
            feedbackIntent.putExtra("ui_mode", AppCompatDelegate.MODE_NIGHT_YES);
            startActivity(feedbackIntent);
        } else if (id == R.id.remove_ads_layout) {
            // The callback reruns refreshAdVisibility when the removal flow reports back, so the
            // rows match the new purchase state without reopening the screen.
            SplashAdManager.getInstance().removeAds(this, null, true,
                    new ResultCallback(2) {
                        @Override
                        public void onResult() {
                            refreshAdVisibility();
                        }
                    });
        } else if (id == R.id.share_layout) {
            String description = getString(R.string.setting_share_app);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Any failure while building or starting the chooser is caught and printed, so the tap
            // then does nothing.
            try {
                intent.putExtra(Intent.EXTRA_SUBJECT, description);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.flashlight");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getString(R.string.fenvaro_video_share)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.hot_app_layout) {
            Intent giftIntent = new Intent(SettingsActivity.this, GiftWithGameActivity.class);
            startActivity(giftIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // On Android 9 and later, the window may draw into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // Makes the status bar translucent; the tint view behind it is shown and set
            // transparent only when the helper reports that a tint is available.
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(localLayoutParams);
            // show a transparent tint view behind the translucent bar
            NavigationBarHelper navigationBarHelper = new NavigationBarHelper(this);
            if (navigationBarHelper.tintAvailable) {
                navigationBarHelper.tintView.setVisibility(View.VISIBLE);
            }
            if (navigationBarHelper.tintAvailable) {
                navigationBarHelper.tintView.setBackgroundResource(android.R.color.transparent);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Setting the navigation bar color needs Android 5.0 or later.
                getWindow().setNavigationBarColor(Color.parseColor("#2e2f30"));
            }
        }
        toolbar = findViewById(R.id.materialToolbar);
        toolbar.setTitle(R.string.setting);
        setSupportActionBar(toolbar);
        // setSupportActionBar above makes getSupportActionBar return this toolbar's action bar, so
        // it must run first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Taps on the toolbar's up arrow go to SettingsClickListener.
        toolbar.setNavigationOnClickListener(new SettingsClickListener(this));

        autoSwitch = findViewById(R.id.automatic_switch);
        staySwitch = findViewById(R.id.flashlight_stay_switch);
        checkUpdateLayout = findViewById(R.id.check_update_layout);
        privacyLayout = findViewById(R.id.privacy_layout);
        feedbackLayout = findViewById(R.id.feedback_layout);
        removeAdsLayout = findViewById(R.id.remove_ads_layout);
        hotAppLayout = findViewById(R.id.hot_app_layout);
        hotAppNumTv = findViewById(R.id.hot_app_num_tv);
        shareLayout = findViewById(R.id.share_layout);
        adLineView = findViewById(R.id.ad_line_view);
        bottomAdLayout = findViewById(R.id.google_bottom_ad_fl);
        // For non-pro users with no gifts loaded, the hot app row and its divider are hidden; pro
        // users always keep the row.
        if (!ProStatusChecker.isPro(this)) {
            if (AppConstants.giftList == null || AppConstants.giftList.isEmpty()) {
                hotAppLayout.setVisibility(View.GONE);
                findViewById(R.id.hot_app_line_view).setVisibility(View.GONE);
            }
        }

        // Both switches default to on when the preference has never been written.
        boolean isAutoOn = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("flash_light_auto_open", true);
        boolean isScreenLockEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("flash_light_screen_lock_state", true);
        autoSwitch.setChecked(isAutoOn);
        staySwitch.setChecked(isScreenLockEnabled);

        refreshAdVisibility();
        // Unpurchased users get a banner: a container built here is added to the bottom frame, and
        // the returned AdView is kept so onDestroy can destroy it.
        if (!AppConstants.isPurchased(this)) {
            adContainer = new LinearLayout(this);
            LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            adContainer.setLayoutParams(adLayoutParams);
            bottomAdLayout.addView(adContainer);
            adView = SplashAdManager.getInstance().loadBanner(this, adContainer, null);
        }

        checkUpdateLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        hotAppLayout.setOnClickListener(this);
        // The index tells the shared listener which switch changed: defaultIndex (0) for auto, 1
        // for stay.
        autoSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, defaultIndex));
        staySwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        MenuItem menuItem = menu.findItem(R.id.ml_menu_gift);
        // The gift item shows only when the user is not pro and the gift list has entries;
        // otherwise it is hidden.
        if (!ProStatusChecker.isPro(this) && (AppConstants.giftList != null && !AppConstants.giftList.isEmpty())) {
            menuItem.setVisible(true);

            //init gift switch view
            View actionView = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_gift_item, null);
            giftView = actionView.findViewById(R.id.iv_gift_cover);

            // If the activity is finishing or the layout has no gift view, the menu is returned
            // with the item visible but without an action view.
            if (isFinishing() || giftView == null) return super.onCreateOptionsMenu(menu);
            // The rotation counts as running only when the executor exists and is not shut down,
            // and the scheduled future exists and is not cancelled.
            boolean isRunning = !(giftView.executorService == null ||
                    giftView.switchFuture == null ||
                    giftView.switchFuture.isCancelled() ||
                    giftView.executorService.isShutdown());

            if (isRunning) {
                // A running rotation is reused as is: no new task is scheduled and no new click
                // listener is set.
                menuItem.setActionView(giftView);
            } else {
                // Otherwise the gift list is loaded and the switch task is scheduled at a fixed
                // rate, first run at once and then every switchInterval milliseconds. Scheduling
                // errors are caught and printed.
                giftView.setGift(AppConstants.giftList);
                menuItem.setActionView(giftView);
                try {
                    if (!giftView.executorService.isShutdown()) {
                        giftView.switchFuture = giftView.executorService.scheduleAtFixedRate(giftView.switchTask, 0,
                                giftView.switchInterval, TimeUnit.MILLISECONDS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                menuItem.getActionView().setOnClickListener(
                        new GiftClickListener(giftView, this));
            }
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Releases the gift view, empties and drops the ad container and the bottom frame, then
        // destroys the banner; each step is skipped when its field is null.
        super.onDestroy();
        if (giftView != null) {
            giftView.release();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (bottomAdLayout != null) {
            bottomAdLayout.removeAllViews();
            bottomAdLayout = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge shows the gift count when it is above zero and is hidden otherwise; it is
        // refreshed each time the screen returns.
        if (hotAppNumTv != null) {
            int num = AppConstants.getGiftCount();
            if (num > 0) {
                hotAppNumTv.setVisibility(View.VISIBLE);
                hotAppNumTv.setText(String.valueOf(num));
            } else {
                hotAppNumTv.setVisibility(View.GONE);
            }
        }
    }
}
