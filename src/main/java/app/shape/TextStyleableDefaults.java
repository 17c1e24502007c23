/*
 * Static helper that returns 0 for the default text styleable and ignores its argument.
 */
package app.shape;

public final class TextStyleableDefaults {
    /**
     * No text styleable holds a default attribute, so this answers 0, none.
     */
    public static int defaultStyleable(TextColorStyleable styleable) {
        return 0;
    }
}
