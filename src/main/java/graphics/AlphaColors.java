/*
 * Delegates to ColorUtils, which leaves the colour's red, green and blue channels unchanged.
 */
package graphics;

import androidx.core.graphics.ColorUtils;

public final class AlphaColors {
    /**
     * The color with its alpha replaced by alpha (0 to 255).
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
