/*
 * Contract that maps the text colour attributes (five colours for the states, plus a start, centre
 * and end gradient with its orientation) to the implementing view's styleable indices.
 */
package app.shape;

/**
 * Each getter gives the index of one attribute in the styleable of the implementer's view.
 */
public interface TextColorStyleable {
    int getTextColorStyleable();
    int getTextPressedColorStyleable();
    int getTextFocusedColorStyleable();
    int getTextSelectedColorStyleable();
    int getTextDisabledColorStyleable();
    int getTextStartColorStyleable();
    int getTextCenterColorStyleable();
    int getTextEndColorStyleable();
    int getTextGradientOrientationStyleable();
    int getDefaultTextStyleable();
}
