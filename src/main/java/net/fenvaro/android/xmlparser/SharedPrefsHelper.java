/*
 * Stores and reads single values in the SDK's private preferences file. Only two kinds are ever
 * stored: a Boolean stays a boolean, and anything else is written as its string form.
 */
package net.fenvaro.android.xmlparser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the SDK's own preferences (AppConstants.PREFS_NAME), as booleans or strings.
 */
public final class SharedPrefsHelper {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers and other objects become strings, so put(ctx, k, 5) reads back as "5" and
            // needs a non-Boolean default; a null value is stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The type of the default value decides how the stored value is read.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default gives null for a missing key; reading a key stored as a boolean with a
        // non-Boolean default makes getString throw ClassCastException.
        return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
