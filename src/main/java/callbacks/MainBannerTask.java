package callbacks;

import com.example.administrator.flashlight.ui.activity.MainActivity;

import ad.AdLoadCallback;

import net.fenvaro.android.xmlparser.AppConstants;

public class MainBannerTask extends AdLoadCallback {
    public final MainActivity activity;

    public MainBannerTask(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded() {
        MainActivity mainActivity = this.activity;
        // The banner shows only when ads are enabled and the light is off. adLoaded is set in
        // every case.
        if (mainActivity.bannerLayout != null && !AppConstants.isAdFree(mainActivity.getApplication()) && !this.activity.isLightOn) {
            this.activity.bannerLayout.setVisibility(0);
        }
        this.activity.adLoaded = true;
    }
}
