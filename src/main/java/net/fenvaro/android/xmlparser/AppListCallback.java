/*
 * The callback through which loadAppList hands over the parsed app list.
 */
package net.fenvaro.android.xmlparser;

import java.util.ArrayList;

public interface AppListCallback {
    /**
     * Receives the loaded app list on the main thread.
     */
    boolean onAppListLoaded(ArrayList<AppInfo> apps);
}
