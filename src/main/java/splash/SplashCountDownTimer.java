/*
 * Runs for millisInFuture milliseconds with a tick every countDownInterval; only the end matters,
 * since onTick does nothing.
 */
package splash;

import android.os.CountDownTimer;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

/**
 * The launch screen's countdown: when it ends, the main screen opens and the launch screen closes.
 */
public class SplashCountDownTimer extends CountDownTimer {
    /**
     * Held until the timer ends, so the launch screen stays reachable while the countdown runs.
     */
    public final AbstractLaunchActivity activity;

    public SplashCountDownTimer(AbstractLaunchActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.startMainActivity();
        activity.finish();
    }
}
