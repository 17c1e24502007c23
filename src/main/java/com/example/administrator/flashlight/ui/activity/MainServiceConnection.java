/*
 * On binding to MainService, hands the service to MainActivity and restores the wheel to the
 * service's current item. It then moves the static camera preview onto the activity's surface and
 * installs a TimingEndListener.
 */
package com.example.administrator.flashlight.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.example.administrator.flashlight.service.MainService;

import java.io.IOException;

public class MainServiceConnection implements ServiceConnection {
	public final MainActivity activity;

	public MainServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to the service's LocalBinder, so this holds only for a bind within
		// the same process.
		this.activity.service = ((MainService.LocalBinder) service).getService();
		// The wheel is restored only when the service was already running. "sos" maps to index 10;
		// any other value must parse as an integer.
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_service_running", false)) {
			if (this.activity.service.currentItem.equals("sos")) {
				this.activity.wheelView.setCurrentItem(10);
			} else {
				this.activity.wheelView.setCurrentItem(Integer.parseInt(this.activity.service.currentItem));
			}
		}

		try {
			// The camera preview is reattached to the activity's surface, which setupSurface
			// created before the bind.
			if (MainService.camera != null) {
				// The preview is stopped, pointed at the new holder and restarted, so it resumes
				// on the activity's current surface.
				MainService.camera.stopPreview();
				MainService.camera.setPreviewDisplay(this.activity.surfaceHolder);
				MainService.camera.startPreview();
			}
		} catch (IOException | RuntimeException e) {
			// A failing camera call is only logged, so the timing listener below is still set.
			e.printStackTrace();
		}

		// A new listener is set on every connection, so timing end always reaches the current
		// activity.
		this.activity.service.setOnTimingTimeListener(new TimingEndListener(this));
	}

	/**
	 * Nothing is done on disconnect, so activity.service keeps the old reference.
	 */
	@Override
	public void onServiceDisconnected(ComponentName componentName) {
	}
}
