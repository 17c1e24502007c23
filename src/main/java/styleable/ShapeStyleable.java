/*
 * Lists the attribute indices a shaped view needs to build its background: shape, corners, fills,
 * strokes, gradient, size, ring and shadow.
 */
package styleable;

/**
 * Each getter gives the index of one attribute in the styleable of the implementer's view.
 */
public interface ShapeStyleable {
    int getShape();
    int getRadius();
    /**
     * Per-corner radii, next to getRadius for all four corners.
     */
    int getTopLeftRadius();
    int getTopRightRadius();
    int getBottomLeftRadius();
    int getBottomRightRadius();
    int getSolidColor();
    /**
     * One solid colour per view state; the stroke getters below follow the same order.
     */
    int getSolidPressedColor();
    int getSolidFocusedColor();
    int getSolidSelectedColor();
    int getSolidDisabledColor();
    int getStrokeColor();
    int getStrokePressedColor();
    int getStrokeFocusedColor();
    int getStrokeSelectedColor();
    int getStrokeDisabledColor();
    int getStrokeWidth();
    int getDashWidth();
    int getDashGap();
    /**
     * Gradient colours and geometry.
     */
    int getStartColor();
    int getCenterColor();
    int getEndColor();
    int getGradientType();
    int getAngle();
    int getCenterX();
    int getCenterY();
    int getGradientRadius();
    int getUseLevel();
    int getWidth();
    int getHeight();
    /**
     * Inner radius and thickness of a ring shape, each given either absolutely or as a ratio.
     */
    int getInnerRadius();
    int getInnerRadiusRatio();
    int getThickness();
    int getThicknessRatio();
    int getShadowColor();
    int getShadowSize();
    int getShadowOffsetX();
    int getShadowOffsetY();
}
