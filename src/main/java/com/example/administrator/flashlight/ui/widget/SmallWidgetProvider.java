/*
 * Keeps every placed home-screen widget in step with the torch. onUpdate repaints all of them from
 * MainService.flashOn. updateWidget rebuilds the RemoteViews image and tap intent and pushes them
 * to every widget id of this provider.
 */
package com.example.administrator.flashlight.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.example.administrator.flashlight.service.MainService;

import fenvaro.app.tools.flashlight.R;

/**
 * The home-screen widget: one image showing whether the torch is on. A tap starts MainService with
 * its change action, even when the app is not running; MainService toggles the torch and then
 * shows the new state here.
 */
public class SmallWidgetProvider extends AppWidgetProvider {
    /**
     * A shared provider, created on the first getInstance call and reused afterwards.
     */
    public static SmallWidgetProvider instance;

    public static SmallWidgetProvider getInstance() {
        if (instance == null) {
            instance = new SmallWidgetProvider();
        }
        return instance;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The ids passed in are ignored; updateWidget repaints every placed widget anyway, using
        // the state MainService holds now.
        updateWidget(context, MainService.flashOn);
    }

    /**
     * Shows widget_on or widget_off on every placed widget and points its tap at MainService, as a
     * foreground service from API 26 since MainService posts its notification with startForeground.
     */
    public void updateWidget(Context context, boolean on) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_small_widget);
        views.setImageViewResource(R.id.widget_iv, on ? R.drawable.widget_on : R.drawable.widget_off);
        Intent change = new Intent(context, MainService.class).setAction("om.example.administrator.flashlight2.change");
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses the same PendingIntent and
        // refreshes its intent instead of making another.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent tap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 0, change, flags)
                : PendingIntent.getService(context, 0, change, flags);
        views.setOnClickPendingIntent(R.id.widget_layout, tap);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Looks up all ids of this provider, so one call covers every copy of the widget on the
        // home screen.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, SmallWidgetProvider.class)), views);
    }
}
