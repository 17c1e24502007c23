/*
 * Static helpers that both return 0 whatever styleable they get, for implementers of the default
 * and fallback getters.
 */
package app.shape;

public final class ShapeStyleableDefaults {
    /**
     * No shape styleable holds a default or fallback attribute, so both answer 0, none.
     */
    public static int defaultStyleable(ShapeDrawableStyleable styleable) {
        return 0;
    }

    public static int fallbackStyleable(ShapeDrawableStyleable styleable) {
        return 0;
    }
}
