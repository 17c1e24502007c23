/*
 * Attribute indices for a text colour per view state, a three-colour text gradient and a checked
 * colour.
 */
package styleable;

/**
 * Each getter gives the index of one attribute in the styleable of the implementer's view.
 */
public interface TextColorStyleable {
    int getTextColor();
    int getTextPressedColor();
    int getTextFocusedColor();
    int getTextSelectedColor();
    int getTextDisabledColor();
    /**
     * Start, center and end colours of the text gradient, laid out by getTextGradientOrientation.
     */
    int getTextStartColor();
    int getTextCenterColor();
    int getTextEndColor();
    int getTextGradientOrientation();
    int getTextCheckedColor();
}
