/*
 * Holds the Android state sets for pressed, hovered, focused and selected, alone and combined with
 * selected, and resolves a color for one of these sets from a ColorStateList. On Lollipop and
 * later the resolved color's alpha is doubled, capped at 255.
 */
package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import graphics.AlphaColors;

public class ColorStates {

    public static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final int[] STATE_PRESSED_SET = {android.R.attr.state_pressed};
    public static final int[] STATE_HOVERED_FOCUSED_SET = {android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] STATE_FOCUSED_SET = {android.R.attr.state_focused};
    public static final int[] STATE_HOVERED_SET = {android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED_PRESSED_SET = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED_HOVERED_FOCUSED_SET = {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_FOCUSED_SET = {android.R.attr.state_selected, android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_HOVERED_SET = {android.R.attr.state_selected, android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED_SET = {android.R.attr.state_selected};

    /**
     * The list's default color is used when no entry matches stateSet, and a null list yields 0.
     * For example, alpha 64 becomes 128 on Lollipop or later, alpha 200 becomes 255, and the 0
     * from a null list stays 0.
     */
    public static int getStateColor(ColorStateList colorStateList, int[] stateSet) {
        int color = 0;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
        }
        if (IS_LOLLIPOP_OR_LATER) {
            color = AlphaColors.withAlpha(color, Math.min(Color.alpha(color) * 2, 255));
        }
        return color;
    }
}
