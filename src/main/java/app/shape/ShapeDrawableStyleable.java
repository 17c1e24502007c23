/*
 * Contract that a shaped view implements to give its own styleable index for every shape
 * attribute: corners, solid and stroke colours for each state, dashes, gradient, size, ring and
 * shadow. Code that reads these attributes can then serve any view that implements it.
 */
package app.shape;

/**
 * Each getter gives the index of one attribute in the styleable of the implementer's view.
 */
public interface ShapeDrawableStyleable {
    int getShapeStyleable();
    int getRadiusStyleable();
    int getTopLeftRadiusStyleable();
    int getTopRightRadiusStyleable();
    int getBottomLeftRadiusStyleable();
    int getBottomRightRadiusStyleable();
    /**
     * Each state colour is a set of five getters (normal, pressed, focused, selected and
     * disabled), and the stroke colours repeat the pattern.
     */
    int getSolidColorStyleable();
    int getSolidPressedColorStyleable();
    int getSolidFocusedColorStyleable();
    int getSolidSelectedColorStyleable();
    int getSolidDisabledColorStyleable();
    int getStrokeColorStyleable();
    int getStrokePressedColorStyleable();
    int getStrokeFocusedColorStyleable();
    int getStrokeSelectedColorStyleable();
    int getStrokeDisabledColorStyleable();
    int getStrokeWidthStyleable();
    int getDashWidthStyleable();
    int getDashGapStyleable();
    int getStartColorStyleable();
    int getCenterColorStyleable();
    int getEndColorStyleable();
    int getGradientTypeStyleable();
    int getAngleStyleable();
    int getCenterXStyleable();
    int getCenterYStyleable();
    int getGradientRadiusStyleable();
    int getUseLevelStyleable();
    int getWidthStyleable();
    int getHeightStyleable();
    int getInnerRadiusStyleable();
    int getInnerRadiusRatioStyleable();
    int getThicknessStyleable();
    int getThicknessRatioStyleable();
    int getShadowColorStyleable();
    int getShadowSizeStyleable();
    int getShadowOffsetXStyleable();
    int getShadowOffsetYStyleable();
    /**
     * ShapeStyleableDefaults gives 0 for this getter and the next, for views that have no such
     * attribute.
     */
    int getDefaultShapeStyleable();
    int getFallbackShapeStyleable();
}
