/*
 * Builds lookup maps from paired string-array resources and uses them to choose a view's text. The
 * two get methods differ only in which pair of arrays they read. The two set methods show the
 * mapped text for a key and fall back to the given text when the key is absent.
 */
package net.fenvaro.android.xmlparser.gift;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Promoted apps' titles and descriptions in the user's language. The resources hold them under
 * keys (gift_title_keys and gift_description_keys, with their texts at the same places); the app
 * list's own text shows where no key matches.
 */
public final class GiftConfig {
    public static Map<String, String> getTitleMap(Context context) {
        return getMap(context, net.fenvaro.promotionsdk.R.array.gift_title_keys, net.fenvaro.promotionsdk.R.array.gift_titles);
    }

    public static Map<String, String> getDescriptionMap(Context context) {
        return getMap(context, net.fenvaro.promotionsdk.R.array.gift_description_keys,
                net.fenvaro.promotionsdk.R.array.gift_descriptions);
    }

    public static void setTitle(TextView view, Map<String, String> titles, String title, String key) {
        // Only presence is checked, so a key mapped to an empty string still replaces the
        // fallback.
        view.setText(titles.containsKey(key) ? titles.get(key) : title);
    }

    public static void setDescription(TextView view, Map<String, String> descriptions, String description, String key) {
        view.setText(descriptions.containsKey(key) ? descriptions.get(key) : description);
    }

    /**
     * Pairs the arrays by index: keys {"a","b"} with texts {"A","B"} map a to A and b to B. A
     * repeated key keeps its last text, and text entries past the last key are ignored.
     */
    private static Map<String, String> getMap(Context context, int keysId, int textsId) {
        Resources resources = context.getResources();
        String[] keys = resources.getStringArray(keysId);
        String[] texts = resources.getStringArray(textsId);
        // A new map is built on each call, so every get reads the resources again.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], texts[i]);
        }
        return map;
    }
}
