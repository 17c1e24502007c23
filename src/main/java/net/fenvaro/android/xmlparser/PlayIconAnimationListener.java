/*
 * When the first half of a flip ends, onAnimationEnd fills the promo views with appInfo through
 * show and starts the closing Rotate3dAnimation on the layout. showPromotions also calls show
 * directly, to fill the views without any animation.
 */
package net.fenvaro.android.xmlparser;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.flashlight.callback.ResultDispatcher;

import com.example.administrator.flashlight.ui.activity.MainActivity;

/**
 * Ends the first half of the promo icon's flip: at 90 degrees, edge-on, it swaps in the next app's
 * icon and name and turns the layout back to face the user.
 */
public class PlayIconAnimationListener implements Animation.AnimationListener {
    public final View layout;
    public final MainActivity activity;
    public final AppInfo appInfo;
    public final ImageView icon;
    public final TextView info;

    public PlayIconAnimationListener(View layout, MainActivity activity, AppInfo appInfo, ImageView icon, TextView info) {
        this.layout = layout;
        this.activity = activity;
        this.appInfo = appInfo;
        this.icon = icon;
        this.info = info;
    }

    /**
     * Shows app's name and cached icon in the promo views; the layout's tag is the app shown,
     * which a click opens.
     */
    public static void show(View layout, AppInfo app, ImageView icon, TextView info) {
        // The tag is set first, because the layout's click listener reads the app from it.
        layout.setTag(app);
        info.setText(app.title);
        // The icon is cached under iconDir plus the package name, so later flips reuse the file
        // instead of downloading it again.
        ImageDownloader.download(app.iconUrl, AppConstants.iconDir + app.packageName, new ResultDispatcher(icon));
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the activity is finishing, neither the views nor the animation are touched.
        if (activity.isFinishing()) {
            return;
        }
        show(layout, appInfo, icon, info);
        Rotate3dAnimation back = new Rotate3dAnimation(270, 360,
                layout.getWidth() / 2.0f, layout.getHeight() / 2.0f, 310.0f, false);
        back.setDuration(800);
        // Keeps the final rotation applied after the animation ends, so the layout stays facing
        // the user.
        back.setFillAfter(true);
        back.setInterpolator(new DecelerateInterpolator());
        layout.startAnimation(back);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
