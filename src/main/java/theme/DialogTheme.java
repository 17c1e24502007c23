/*
 * Holds three colours for the colour picker dialog, set from a style number in the constructor;
 * for example, style 2 gives a black background with white title and text.
 */
package theme;

import android.graphics.Color;

/**
 * Colours of the colour picker dialog. Style LIGHT starts white with black text, any other style
 * black with white text; each colour can then be set.
 */
public class DialogTheme {
    public static final int LIGHT = 1;

    public int backgroundColor;
    public int titleColor;
    public int textColor;

    public DialogTheme(int style) {
        backgroundColor = style == LIGHT ? Color.WHITE : Color.BLACK;
        titleColor = style == LIGHT ? Color.BLACK : Color.WHITE;
        // The value is copied, so changing titleColor later leaves textColor as it was.
        textColor = titleColor;
    }
}
