/*
 * Downloads a properties file from the promotion server and copies every entry into
 * SharedPreferences as a string. It also stores the next midnight as the earliest time to refresh
 * again. The shared AppExecutors instance is the single worker thread on which other SDK code also
 * queues its network and file tasks.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.ImageDownloader;

/**
 * The daily refresh of the SDK's config from the promotion server.
 */
public class ConfigLoader {
    public static final String CONFIG_PATH = "V3/Config.properties";

    public final AppExecutors appExecutors = new AppExecutors();

    /**
     * Runs the SDK's network and file work off the main thread, one task at a time.
     */
    public static class AppExecutors {
        /**
         * A single thread, so queued tasks run one after another in the order they were submitted.
         */
        public final Executor executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Fetches the config, stores each entry as a string in prefs, and the start of the next day
     * as "tomorrow_time", before which the app does not refresh again. With the server down
     * nothing is stored, so the next start tries again.
     */
    public void loadConfig(Context context, SharedPreferences prefs) {
        Properties config = new Properties();
        try {
            config.load(new ByteArrayInputStream(ImageDownloader.fetch(AppConstants.serverUrl + CONFIG_PATH)));
        } catch (IOException e) {
            Log.w("ConfigLoader", "config not refreshed: " + e);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Every value is stored as a string, which is why readers such as shouldSkipExitDialog
        // parse numbers back.
        for (String name : config.stringPropertyNames()) {
            editor.putString(name, config.getProperty(name));
        }
        Calendar tomorrow = Calendar.getInstance();
        // Adding a day and then zeroing the time gives the next local midnight. At 23:10 that is
        // 50 minutes away, and month or year ends roll over through Calendar.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        editor.putLong("tomorrow_time", tomorrow.getTimeInMillis()).apply();
    }
}
