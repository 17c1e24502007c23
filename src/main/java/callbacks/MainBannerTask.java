package callbacks;

import android.view.View;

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
        // The banner shows only when ads are enabled and the light is off. isOpenAD is set in
        // every case.
        if (mainActivity.google_ADLayout != null && !AppConstants.isAdFree(mainActivity.getApplication()) && !this.activity.switchOn) {
            this.activity.google_ADLayout.setVisibility(View.VISIBLE);
        }
        this.activity.isOpenAD = true;
    }
}
