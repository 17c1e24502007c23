package app.flashlight.callback;

import android.os.Message;

import com.example.administrator.flashlight.service.MainService;

/**
 * Loops while service.running is true and this thread is still the service's flashThread, so a
 * thread replaced by a later start ends when it wakes. Each step posts message 0 to the service
 * handler, then sleeps blinkInterval milliseconds.
 */
public class FlashBlinkRunnable implements Runnable {
    public final MainService service;

    public FlashBlinkRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (service.running && service.flashThread == Thread.currentThread()) {
            // In pulse mode the interval runs short, long, short and restarts after 18 steps.
            if (service.pulseMode) {
                service.pulseCount++;
                // One cycle lasts 6 × 250 + 6 × 800 + 6 × 250 = 7800 ms. Only a count of exactly
                // 18 wraps to 0, so the count must start between 0 and 17.
                if (service.pulseCount > 0 && service.pulseCount < 7) {
                    service.blinkInterval = 250;
                } else if (service.pulseCount > 6 && service.pulseCount < 13) {
                    service.blinkInterval = 800;
                } else if (service.pulseCount > 12 && service.pulseCount < 18) {
                    service.blinkInterval = 250;
                } else if (service.pulseCount == 18) {
                    service.blinkInterval = 250;
                    service.pulseCount = 0;
                }
            }
            // The message is posted before the sleep, so each step acts at once.
            Message message = service.handler.obtainMessage();
            message.what = 0;
            service.handler.sendMessage(message);
            try {
                Thread.sleep(service.blinkInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
