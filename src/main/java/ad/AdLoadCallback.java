/*
 * Base for banner-load listeners; subclasses implement onAdLoaded, and kind is fixed at
 * construction.
 */
package ad;

/**
 * Told when a banner has loaded. Kind tells the callers' callbacks apart.
 */
public abstract class AdLoadCallback {
    public final int kind;

    public AdLoadCallback(int kind) {
        this.kind = kind;
    }

    public abstract void onAdLoaded();
}
