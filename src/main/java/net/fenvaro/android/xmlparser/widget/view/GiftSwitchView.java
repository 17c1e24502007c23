/*
 * An image view that cycles through gift app icons. switchTask runs on executorService's
 * background thread and only posts showNext to the main thread, where index advances and the icon
 * is downloaded into this view. setGift replaces the list and restarts the cycle from the first
 * icon.
 */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.flashlight.callback.ResultDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.AppInfo;
import net.fenvaro.android.xmlparser.ImageDownloader;

/**
 * Shows the gift apps' icons in turn. The owner schedules switchTask on executorService every
 * switchInterval milliseconds; each run moves to the next icon on the main thread. release()
 * stops it for good.
 */
public class GiftSwitchView extends AppCompatImageView {
    public ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> switchFuture;
    public long switchInterval = 3000;
    public List<AppInfo> gifts = new ArrayList<>();
    /**
     * Index in gifts of the icon shown, -1 before the first.
     */
    public int index = -1;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The view must be changed on the main thread, hence the post through mainHandler.
     */
    public Runnable switchTask = () -> mainHandler.post(this::showNext);

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGift(List<AppInfo> gifts) {
        // The list is copied, so later changes to the caller's list don't affect the cycle.
        this.gifts = new ArrayList<>(gifts);
        index = -1;
    }

    public void showNext() {
        // Runs posted before release() are dropped by the shutdown check.
        if (executorService.isShutdown() || gifts.isEmpty()) {
            return;
        }
        // Wraps round: with 3 gifts, index 2 goes to 0, and the first call moves -1 to 0.
        index = (index + 1) % gifts.size();
        AppInfo gift = gifts.get(index);
        ImageDownloader.download(gift.iconUrl, AppConstants.iconDir + gift.packageName,
                new ResultDispatcher(new WeakReference<>(this)));
    }

    public void release() {
        if (switchFuture != null) {
            switchFuture.cancel(true);
        }
        // After shutdownNow the executor rejects new schedules, so a released view cannot be
        // restarted.
        executorService.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
