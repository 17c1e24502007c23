/*
 * Fixed style-mode answer for any TextStyleable.
 */
package styleable;

public final class StyleModeDefaults {
    /**
     * No styleable here holds a style mode, so every implementer answers 0, none.
     */
    public static int getStyleMode(TextStyleable styleable) {
        return 0;
    }
}
