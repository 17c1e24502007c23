/*
 * Background loop behind the screen light's SOS and stage modes. It keeps posting messages to the
 * activity's handler and sleeping flashDelay milliseconds until the mode's flag is cleared. Kind 0
 * runs while stageRunning holds and any other kind while sosRunning holds. The flags, delay and
 * step counter are fields of the activity that ScreenLightClickListener sets before starting the
 * thread.
 */
package callbacks;

import android.os.Message;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

public final class ScreenLightFlashTask implements Runnable {

    public final ScreenLightActivity activity;

    public final int kind;

    public ScreenLightFlashTask(ScreenLightActivity screenLightActivity, int kind) {
        this.kind = kind;
        this.activity = screenLightActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ScreenLightActivity screenLightActivity = this.activity;
                while (screenLightActivity.stageRunning) {
                    Message message = screenLightActivity.handler.obtainMessage();
                    // Without brightnessAdjusting, the message keeps what 0 and the last delay
                    // set. Example: stageTimeSeekBar at 5 gives 500 ms between messages, re-read
                    // every round, so a seek change applies from the next one.
                    if (screenLightActivity.brightnessAdjusting) {
                        message.what = 1;
                        screenLightActivity.flashDelay = screenLightActivity.stageTimeSeekBar.getProgress() * 100;
                    }
                    screenLightActivity.handler.sendMessage(message);
                    try {
                        Thread.sleep(screenLightActivity.flashDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                ScreenLightActivity screenLightActivity = this.activity;
                while (screenLightActivity.sosRunning) {
                    Message message = screenLightActivity.handler.obtainMessage();
                    if (screenLightActivity.colorModeActive) {
                        message.what = 0;
                        // SOS rhythm: short, long, short blinks over 18 steps
                        int step = screenLightActivity.sosStep + 1;
                        screenLightActivity.sosStep = step;
                        // Steps 1–6 wait 250 ms, steps 7–12 wait 800 ms and steps 13–17 wait 250
                        // ms. Step 18 waits 250 ms and resets sosStep to 0, so the 19th message
                        // starts again at step 1.
                        if (step <= 0 || step >= 7) {
                            int checkedStep = screenLightActivity.sosStep;
                            if (checkedStep <= 6 || checkedStep >= 13) {
                                int lastStep = screenLightActivity.sosStep;
                                if (lastStep <= 12 || lastStep >= 18) {
                                    if (screenLightActivity.sosStep == 18) {
                                        screenLightActivity.flashDelay = 250;
                                        screenLightActivity.sosStep = 0;
                                    }
                                } else {
                                    screenLightActivity.flashDelay = 250;
                                }
                            } else {
                                screenLightActivity.flashDelay = 800;
                            }
                        } else {
                            screenLightActivity.flashDelay = 250;
                        }
                    }
                    // The message is sent before the sleep, so the delay just chosen is the pause
                    // after this step's message.
                    screenLightActivity.handler.sendMessage(message);
                    try {
                        Thread.sleep(screenLightActivity.flashDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
