/*
 * Relays a widget tap to the flashlight service: each start posts a "W" StateEvent, which
 * MainService handles as a toggle, or shows a toast when the device has no flash. It cannot be
 * bound and registers with the event bus at most once.
 */
package com.example.administrator.flashlight.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;


import bus.EventDispatcher;

import fenvaro.app.tools.flashlight.R;

import event.StateEvent;

import util.CameraHelper;

import org.greenrobot.eventbus.Subscribe;

public class WidgetService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("WidgetService", "onBind: ");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventDispatcher.getDefault().isRegistered(this))
            EventDispatcher.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("WidgetService", "onStartCommand: ");
        super.onStartCommand(intent, flags, startId);
        // Registration is checked first because every widget tap restarts the service on the same
        // instance.
        if (!EventDispatcher.getDefault().isRegistered(this))
            EventDispatcher.getDefault().register(this);
        try {
            // Exceptions from the flash check or the post are swallowed, so a tap never crashes.
            if (CameraHelper.hasFlash(this)) {
                EventDispatcher.getDefault().post(new StateEvent("W"));
            } else {
                Toast.makeText(getApplication(), getString(R.string.camera_open_error_tip), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onEventMainThread(String event) {
    }
}
