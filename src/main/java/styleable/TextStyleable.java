/*
 * Has the same colour attribute indices as TextColorStyleable, minus the checked colour, plus
 * style mode, style type and default style.
 */
package styleable;

/**
 * Each getter gives the index of one attribute in the styleable of the implementer's view.
 * Style mode, style type and default style come from StyleModeDefaults and StyleTypeDefaults.
 */
public interface TextStyleable {
    int getTextColor();
    int getTextPressedColor();
    int getTextFocusedColor();
    int getTextSelectedColor();
    int getTextDisabledColor();
    int getTextStartColor();
    int getTextCenterColor();
    int getTextEndColor();
    int getTextGradientOrientation();
    int getStyleMode();
    int getStyleType();
    int getDefaultStyle();
}
