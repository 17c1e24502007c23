package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import graphics.AlphaColors;

public class ColorStates {

    public static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;
    public static final int[] STATE_PRESSED_SET = {16842919};
    public static final int[] STATE_HOVERED_FOCUSED_SET = {16843623,  16842908};
    public static final int[] STATE_FOCUSED_SET = {16842908};
    public static final int[] STATE_HOVERED_SET = {16843623};
    public static final int[] STATE_SELECTED_PRESSED_SET = {16842913, 16842919};
    public static final int[] STATE_SELECTED_HOVERED_FOCUSED_SET = {16842913, 16843623, 16842908};
    public static final int[] STATE_SELECTED_FOCUSED_SET = {16842913, 16842908};
    public static final int[] STATE_SELECTED_HOVERED_SET = {16842913, 16843623};
    public static final int[] STATE_SELECTED_SET = {16842913};

    /**
     * A null list gives color 0. On API 21 and later the alpha is doubled and capped at 255, so
     * alpha 96 becomes 192 and alpha 200 becomes 255.
     */
    public static int getStateColor(ColorStateList colorStateList, int[] iArr) {
        int i = 0;
        if (colorStateList != null) {
            i = colorStateList.getColorForState(iArr, colorStateList.getDefaultColor());
        }
        if (IS_LOLLIPOP_OR_LATER) {
            i = AlphaColors.withAlpha(i, Math.min(Color.alpha(i) * 2, 255));
        }
        return i;
    }
}
