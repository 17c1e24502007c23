/*
 * Relays MainService timing ticks and the timing end to the activity of its connection, acting
 * only while MainActivity is in the foreground.
 */
package com.example.administrator.flashlight.ui.activity;

import android.view.View;

import com.example.administrator.flashlight.service.MainService;

public class TimingEndListener implements MainService.OnTimingListener {
	public final MainServiceConnection connection;

	public TimingEndListener(MainServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onTimingTick(long remainTime) {
		// Ticks that arrive in the background are dropped, not queued.
		if (MainActivity.isForeground) {
			this.connection.activity.showRemainingTime(remainTime);
		}
	}

	@Override
	public void onTimingFinish() {
		// In the background the UI is left alone; onResume hides the timer text once the service
		// reports no active timing.
		if (MainActivity.isForeground) {
			this.connection.activity.turnOffFlash();
			this.connection.activity.timingText.setText("");
			this.connection.activity.timingText.setVisibility(View.INVISIBLE);
		}
	}
}
