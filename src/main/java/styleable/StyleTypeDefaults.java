/*
 * Fixed style-type and default-style answers for any TextStyleable; the argument is never read.
 */
package styleable;

public final class StyleTypeDefaults {
    /**
     * No styleable here holds a style type, so every implementer answers 0, none.
     */
    public static int getStyleType(TextStyleable styleable) {
        return 0;
    }

    /**
     * 0: no default style, as obtainStyledAttributes takes it.
     */
    public static int getDefaultStyle(TextStyleable styleable) {
        return 0;
    }
}
