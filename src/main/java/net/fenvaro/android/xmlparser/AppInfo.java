/*
 * A plain mutable record. parseAppList fills one per accepted app element, with its URLs already
 * resolved.
 */
package net.fenvaro.android.xmlparser;

/**
 * One promoted app of the promotion server's app list.
 */
public class AppInfo {
    public String packageName;
    public String title;
    public String summary;
    public String description;
    public String descriptionKey;
    public String iconUrl;
    public String bannerUrl;
    public String bannerUrl2;
}
