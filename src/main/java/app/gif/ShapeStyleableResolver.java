/*
 * Answers attribute lookups for shape-styled views by switching on one final int. Most getters
 * choose between three view-specific cases and a TextView default, while text color getters always
 * answer with the TextView entry. The same object also acts as an encoder that writes a GIF's raw
 * decoder bytes to a file. It is also a lifecycle that starts listeners as soon as they are added,
 * and a provider that builds a new object per call, chosen by that same int. The int is the only
 * field, and nothing here changes it after construction.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.util.Preconditions;
import com.google.android.play.core.assetpacks.e0_2;
import com.google.android.play.core.assetpacks.p0_2;
import com.hjq.shape.R;

import app.lifecycle.Lifecycle;
import app.lifecycle.LifecycleListener;
import app.load.Options;
import app.load.ResourceEncoder;
import app.provider.InstanceProvider;
import app.resource.Resource;
import app.shape.ShapeDrawableStyleable;
import app.shape.ShapeStyleableDefaults;
import app.shape.TextColorStyleable;
import app.shape.TextStyleableDefaults;
import app.util.ByteBufferFiles;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShapeStyleableResolver implements ResourceEncoder, Lifecycle, InstanceProvider, ShapeDrawableStyleable, TextColorStyleable {
    // Selects the styleable set (5: ConstraintLayout, 6: ImageView, 7: RadioGroup, else TextView)
    // or the provided instance (2, 3, else a single-thread executor).
    public final int variant;

    /**
     * There is no range check. An unlisted value such as 0 or 9 takes every default branch:
     * TextView attribute indices and an executor from provide.
     */
    public ShapeStyleableResolver(int variant) {
        this.variant = variant;
    }

    /**
     * A non-null value returns at once. A null throws a NullPointerException whose message names
     * the calling class, method and parameter.
     */
    public static void checkNotNullParameter(Object value, String parameterName) {
        if (value != null) {
            return;
        }
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Element 4 is the frame reported as the method that received the null. A thread stack
        // shorter than five elements would throw ArrayIndexOutOfBoundsException here instead.
        StackTraceElement callerElement = elements[4];
        NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method " + callerElement.getClassName() + "." + callerElement.getMethodName() + ", parameter " + parameterName);
        String ourClassName = ShapeStyleableResolver.class.getName();
        StackTraceElement[] trace = exception.getStackTrace();
        // If the value stays -1, no frame of this class was found, and copyOfRange below starts at
        // 0, keeping the whole trace.
        int indexOfOurClass = -1;
        for (int i = 0; i < trace.length; i++) {
            // The last match wins, so the trace is cut just past the outermost frame of this
            // class. For example, frames [checkNotNullParameter, Foo.bar, Main.run] give index 0
            // and a trace starting at Foo.bar. Frames of callers inside this class are cut as
            // well.
            if (ourClassName.equals(trace[i].getClassName())) {
                indexOfOurClass = i;
            }
        }
        // Drop this helper's own frames from the reported trace
        exception.setStackTrace(Arrays.copyOfRange(trace, indexOfOurClass + 1, trace.length));
        throw exception;
    }

    /**
     * The int is an index into the matching R.styleable array. It is only meaningful with
     * attributes read through that same view's styleable set; with another view's set the same
     * number may name a different attribute.
     */
    @Override
    public int getGradientRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_gradientRadius;
            case 6:
                return R.styleable.ShapeImageView_shape_gradientRadius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_gradientRadius;
            default:
                return R.styleable.ShapeTextView_shape_gradientRadius;
        }
    }

    /**
     * Variant 6 returns ShapeImageView_shape_centerColor. Variant 2, 3, or any value outside 5 to
     * 7 returns ShapeTextView_shape_centerColor.
     */
    @Override
    public int getCenterColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_centerColor;
            case 6:
                return R.styleable.ShapeImageView_shape_centerColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_centerColor;
            default:
                return R.styleable.ShapeTextView_shape_centerColor;
        }
    }

    /**
     * The helper is handed this whole resolver, not just the variant number.
     */
    @Override
    public int getDefaultShapeStyleable() {
        return ShapeStyleableDefaults.defaultStyleable(this);
    }

    /**
     * Same four-way choice as every other shape getter. A new view type needs a case in each of
     * these switches, or it quietly receives TextView indices.
     */
    @Override
    public int getThicknessStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_thickness;
            case 6:
                return R.styleable.ShapeImageView_shape_thickness;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_thickness;
            default:
                return R.styleable.ShapeTextView_shape_thickness;
        }
    }

    /**
     * Variant 7 gives ShapeRadioGroup_shape_useLevel. Every case returns, so no case falls through
     * to the next.
     */
    @Override
    public int getUseLevelStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_useLevel;
            case 6:
                return R.styleable.ShapeImageView_shape_useLevel;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_useLevel;
            default:
                return R.styleable.ShapeTextView_shape_useLevel;
        }
    }

    /**
     * Variants 5, 6 and 7 each get their own view's shadowSize index. The default branch serves
     * TextView and every unlisted value alike.
     */
    @Override
    public int getShadowSizeStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_shadowSize;
            case 6:
                return R.styleable.ShapeImageView_shape_shadowSize;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_shadowSize;
            default:
                return R.styleable.ShapeTextView_shape_shadowSize;
        }
    }

    /**
     * Switches exactly like getShadowOffsetXStyleable, so both offsets always come from the same
     * view's set.
     */
    @Override
    public int getShadowOffsetYStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_shadowOffsetY;
            case 6:
                return R.styleable.ShapeImageView_shape_shadowOffsetY;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_shadowOffsetY;
            default:
                return R.styleable.ShapeTextView_shape_shadowOffsetY;
        }
    }

    /**
     * Index of the base shape attribute for the chosen view. For example, variant 6 gives
     * ShapeImageView_shape.
     */
    @Override
    public int getShapeStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape;
            case 6:
                return R.styleable.ShapeImageView_shape;
            case 7:
                return R.styleable.ShapeRadioGroup_shape;
            default:
                return R.styleable.ShapeTextView_shape;
        }
    }

    /**
     * Ignores the variant. Even with variant 5, 6 or 7 the ShapeTextView index is returned,
     * because only that styleable set is referenced for text colors here.
     */
    @Override
    public int getTextColorStyleable() {
        return R.styleable.ShapeTextView_shape_textColor;
    }

    /**
     * The focused, selected, pressed and disabled solid color getters all use this same switch and
     * differ only in the attribute suffix.
     */
    @Override
    public int getSolidFocusedColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_solidFocusedColor;
            case 6:
                return R.styleable.ShapeImageView_shape_solidFocusedColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_solidFocusedColor;
            default:
                return R.styleable.ShapeTextView_shape_solidFocusedColor;
        }
    }

    /**
     * Does not depend on the variant, like every text color getter in this class.
     */
    @Override
    public int getTextCenterColorStyleable() {
        return R.styleable.ShapeTextView_shape_textCenterColor;
    }

    /**
     * Variant 5 yields ShapeConstraintLayout_shape_solidSelectedColor, and the default yields the
     * ShapeTextView entry.
     */
    @Override
    public int getSolidSelectedColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_solidSelectedColor;
            case 6:
                return R.styleable.ShapeImageView_shape_solidSelectedColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_solidSelectedColor;
            default:
                return R.styleable.ShapeTextView_shape_solidSelectedColor;
        }
    }

    /**
     * Switches identically to getCenterYStyleable, so both gradient center coordinates come from
     * one view's set.
     */
    @Override
    public int getCenterXStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_centerX;
            case 6:
                return R.styleable.ShapeImageView_shape_centerX;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_centerX;
            default:
                return R.styleable.ShapeTextView_shape_centerX;
        }
    }

    /**
     * The stroke state colors follow the same rule as the solid ones. For example, variant 7 gives
     * ShapeRadioGroup_shape_strokeFocusedColor.
     */
    @Override
    public int getStrokeFocusedColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_strokeFocusedColor;
            case 6:
                return R.styleable.ShapeImageView_shape_strokeFocusedColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_strokeFocusedColor;
            default:
                return R.styleable.ShapeTextView_shape_strokeFocusedColor;
        }
    }

    /**
     * The start, center and end text gradient colors all come from ShapeTextView, whatever the
     * variant.
     */
    @Override
    public int getTextStartColorStyleable() {
        return R.styleable.ShapeTextView_shape_textStartColor;
    }

    /**
     * Variant 6 maps to ShapeImageView_shape_thicknessRatio. Values 2 and 3, used by provide,
     * still fall to ShapeTextView here.
     */
    @Override
    public int getThicknessRatioStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_thicknessRatio;
            case 6:
                return R.styleable.ShapeImageView_shape_thicknessRatio;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_thicknessRatio;
            default:
                return R.styleable.ShapeTextView_shape_thicknessRatio;
        }
    }

    /**
     * Returns SOURCE for any options, matching encode below, which writes the GIF's original bytes
     * rather than decoded frames.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    /**
     * Width and height share this switch, so variant 6 takes both from ShapeImageView.
     */
    @Override
    public int getWidthStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_width;
            case 6:
                return R.styleable.ShapeImageView_shape_width;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_width;
            default:
                return R.styleable.ShapeTextView_shape_width;
        }
    }

    /**
     * This is one of four per-corner radius getters. Like getRadiusStyleable, each picks its view
     * by the same rule.
     */
    @Override
    public int getTopLeftRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_topLeftRadius;
            case 6:
                return R.styleable.ShapeImageView_shape_topLeftRadius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_topLeftRadius;
            default:
                return R.styleable.ShapeTextView_shape_topLeftRadius;
        }
    }

    /**
     * Variant 5 gives ShapeConstraintLayout_shape_innerRadiusRatio. Any other value outside 5 to 7
     * gives the TextView entry.
     */
    @Override
    public int getInnerRadiusRatioStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_innerRadiusRatio;
            case 6:
                return R.styleable.ShapeImageView_shape_innerRadiusRatio;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_innerRadiusRatio;
            default:
                return R.styleable.ShapeTextView_shape_innerRadiusRatio;
        }
    }

    /**
     * Stroke width uses the four-way choice, so a RadioGroup (variant 7) reads its own strokeWidth
     * slot.
     */
    @Override
    public int getStrokeWidthStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_strokeWidth;
            case 6:
                return R.styleable.ShapeImageView_shape_strokeWidth;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_strokeWidth;
            default:
                return R.styleable.ShapeTextView_shape_strokeWidth;
        }
    }

    /**
     * Pairs with getCenterXStyleable above; the case order is the same.
     */
    @Override
    public int getCenterYStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_centerY;
            case 6:
                return R.styleable.ShapeImageView_shape_centerY;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_centerY;
            default:
                return R.styleable.ShapeTextView_shape_centerY;
        }
    }

    /**
     * Variant-independent: always the ShapeTextView selected text color index.
     */
    @Override
    public int getTextSelectedColorStyleable() {
        return R.styleable.ShapeTextView_shape_textSelectedColor;
    }

    /**
     * Variant 6 gives ShapeImageView_shape_innerRadius. Unlisted values get the ShapeTextView
     * index, not an error.
     */
    @Override
    public int getInnerRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_innerRadius;
            case 6:
                return R.styleable.ShapeImageView_shape_innerRadius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_innerRadius;
            default:
                return R.styleable.ShapeTextView_shape_innerRadius;
        }
    }

    /**
     * The end color follows the same rule as getStartColorStyleable, so a gradient's two ends come
     * from one view's set.
     */
    @Override
    public int getEndColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_endColor;
            case 6:
                return R.styleable.ShapeImageView_shape_endColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_endColor;
            default:
                return R.styleable.ShapeTextView_shape_endColor;
        }
    }

    /**
     * The object must be a Resource wrapping a GifDrawable. Anything else fails with
     * ClassCastException before the try, so that failure is not turned into false.
     */
    @Override
    public boolean encode(Object object, File file, Options options) {
        GifDrawable drawable = (GifDrawable) ((Resource) object).get();
        try {
            // asReadOnlyBuffer gives a view with its own position and limit. Writing it out leaves
            // the decoder buffer's position unchanged, and the view cannot modify the buffer's
            // bytes.
            ByteBufferFiles.writeToFile(drawable.state.frameLoader.decoder.getData().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException exception) {
            Log.isLoggable("GifEncoder", Log.WARN);
            return false;
        }
    }

    /**
     * Variant 7 gives ShapeRadioGroup_shape_strokePressedColor, consistent with the other stroke
     * state getters.
     */
    @Override
    public int getStrokePressedColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_strokePressedColor;
            case 6:
                return R.styleable.ShapeImageView_shape_strokePressedColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_strokePressedColor;
            default:
                return R.styleable.ShapeTextView_shape_strokePressedColor;
        }
    }

    /**
     * Always the ShapeTextView disabled text color, even for variants 5 to 7.
     */
    @Override
    public int getTextDisabledColorStyleable() {
        return R.styleable.ShapeTextView_shape_textDisabledColor;
    }

    /**
     * Always the ShapeTextView focused text color, regardless of variant.
     */
    @Override
    public int getTextFocusedColorStyleable() {
        return R.styleable.ShapeTextView_shape_textFocusedColor;
    }

    /**
     * The gradient type index follows the view chosen by variant, like the angle and color getters
     * that go with it.
     */
    @Override
    public int getGradientTypeStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_gradientType;
            case 6:
                return R.styleable.ShapeImageView_shape_gradientType;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_gradientType;
            default:
                return R.styleable.ShapeTextView_shape_gradientType;
        }
    }

    /**
     * Variant 5 yields ShapeConstraintLayout_shape_height, matching getWidthStyleable's branch.
     */
    @Override
    public int getHeightStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_height;
            case 6:
                return R.styleable.ShapeImageView_shape_height;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_height;
            default:
                return R.styleable.ShapeTextView_shape_height;
        }
    }

    /**
     * Variant 6 gives ShapeImageView_shape_angle. The default branch serves TextView and unlisted
     * values.
     */
    @Override
    public int getAngleStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_angle;
            case 6:
                return R.styleable.ShapeImageView_shape_angle;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_angle;
            default:
                return R.styleable.ShapeTextView_shape_angle;
        }
    }

    /**
     * Pairs with getDashWidthStyleable, which switches identically, so a dash's gap and width come
     * from one set.
     */
    @Override
    public int getDashGapStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_dashGap;
            case 6:
                return R.styleable.ShapeImageView_shape_dashGap;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_dashGap;
            default:
                return R.styleable.ShapeTextView_shape_dashGap;
        }
    }

    /**
     * The disabled solid color follows the shared switch. For example, variant 7 gives the
     * ShapeRadioGroup entry.
     */
    @Override
    public int getSolidDisabledColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_solidDisabledColor;
            case 6:
                return R.styleable.ShapeImageView_shape_solidDisabledColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_solidDisabledColor;
            default:
                return R.styleable.ShapeTextView_shape_solidDisabledColor;
        }
    }

    /**
     * This corner getter maps variant 5 to ShapeConstraintLayout_shape_bottomRightRadius.
     */
    @Override
    public int getBottomRightRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_bottomRightRadius;
            case 6:
                return R.styleable.ShapeImageView_shape_bottomRightRadius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_bottomRightRadius;
            default:
                return R.styleable.ShapeTextView_shape_bottomRightRadius;
        }
    }

    /**
     * Calls onStart once, at registration, and keeps no reference to the listener. This object
     * never sends the listener a later callback.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    /**
     * Variant 6 gives ShapeImageView_shape_topRightRadius; the other corners behave the same way.
     */
    @Override
    public int getTopRightRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_topRightRadius;
            case 6:
                return R.styleable.ShapeImageView_shape_topRightRadius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_topRightRadius;
            default:
                return R.styleable.ShapeTextView_shape_topRightRadius;
        }
    }

    /**
     * Selected stroke color, chosen by the same four-way switch as the solid selected color.
     */
    @Override
    public int getStrokeSelectedColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_strokeSelectedColor;
            case 6:
                return R.styleable.ShapeImageView_shape_strokeSelectedColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_strokeSelectedColor;
            default:
                return R.styleable.ShapeTextView_shape_strokeSelectedColor;
        }
    }

    /**
     * Pressed solid color. Variant 2 or 3 falls to the ShapeTextView index.
     */
    @Override
    public int getSolidPressedColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_solidPressedColor;
            case 6:
                return R.styleable.ShapeImageView_shape_solidPressedColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_solidPressedColor;
            default:
                return R.styleable.ShapeTextView_shape_solidPressedColor;
        }
    }

    /**
     * The helper TextStyleableDefaults receives this whole resolver and computes the result.
     */
    @Override
    public int getDefaultTextStyleable() {
        return TextStyleableDefaults.defaultStyleable(this);
    }

    /**
     * This getter returns the radius index covering all corners; the four corner getters have
     * their own indices.
     */
    @Override
    public int getRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_radius;
            case 6:
                return R.styleable.ShapeImageView_shape_radius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_radius;
            default:
                return R.styleable.ShapeTextView_shape_radius;
        }
    }

    /**
     * Variant 5 gives ShapeConstraintLayout_shape_strokeDisabledColor.
     */
    @Override
    public int getStrokeDisabledColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_strokeDisabledColor;
            case 6:
                return R.styleable.ShapeImageView_shape_strokeDisabledColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_strokeDisabledColor;
            default:
                return R.styleable.ShapeTextView_shape_strokeDisabledColor;
        }
    }

    /**
     * Always the ShapeTextView orientation index, like the text colors it orients.
     */
    @Override
    public int getTextGradientOrientationStyleable() {
        return R.styleable.ShapeTextView_shape_textGradientOrientation;
    }

    /**
     * Variant 7 gives ShapeRadioGroup_shape_startColor, paired with getEndColorStyleable.
     */
    @Override
    public int getStartColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_startColor;
            case 6:
                return R.styleable.ShapeImageView_shape_startColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_startColor;
            default:
                return R.styleable.ShapeTextView_shape_startColor;
        }
    }

    /**
     * Does not depend on the variant; always the ShapeTextView text end color.
     */
    @Override
    public int getTextEndColorStyleable() {
        return R.styleable.ShapeTextView_shape_textEndColor;
    }

    /**
     * The result comes from ShapeStyleableDefaults.fallbackStyleable, given this resolver.
     */
    @Override
    public int getFallbackShapeStyleable() {
        return ShapeStyleableDefaults.fallbackStyleable(this);
    }

    /**
     * The last corner getter. Variant 6 gives ShapeImageView_shape_bottomLeftRadius.
     */
    @Override
    public int getBottomLeftRadiusStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_bottomLeftRadius;
            case 6:
                return R.styleable.ShapeImageView_shape_bottomLeftRadius;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_bottomLeftRadius;
            default:
                return R.styleable.ShapeTextView_shape_bottomLeftRadius;
        }
    }

    /**
     * The shadow color is chosen with the same rule as the shadow size and offsets, keeping all
     * shadow attributes in one set.
     */
    @Override
    public int getShadowColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_shadowColor;
            case 6:
                return R.styleable.ShapeImageView_shape_shadowColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_shadowColor;
            default:
                return R.styleable.ShapeTextView_shape_shadowColor;
        }
    }

    /**
     * Variant 7 gives ShapeRadioGroup_shape_dashWidth, paired with getDashGapStyleable.
     */
    @Override
    public int getDashWidthStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_dashWidth;
            case 6:
                return R.styleable.ShapeImageView_shape_dashWidth;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_dashWidth;
            default:
                return R.styleable.ShapeTextView_shape_dashWidth;
        }
    }

    /**
     * addListener stores nothing, so there is nothing to undo. Any argument, null included, has no
     * effect.
     */
    @Override
    public void removeListener(LifecycleListener listener) {
    }

    /**
     * Base stroke color. Variant 5 maps to the ShapeConstraintLayout entry and unlisted values to
     * ShapeTextView.
     */
    @Override
    public int getStrokeColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_strokeColor;
            case 6:
                return R.styleable.ShapeImageView_shape_strokeColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_strokeColor;
            default:
                return R.styleable.ShapeTextView_shape_strokeColor;
        }
    }

    /**
     * Pressed text color, taken from ShapeTextView whatever the variant.
     */
    @Override
    public int getTextPressedColorStyleable() {
        return R.styleable.ShapeTextView_shape_textPressedColor;
    }

    /**
     * Switches identically to getShadowOffsetYStyleable above.
     */
    @Override
    public int getShadowOffsetXStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_shadowOffsetX;
            case 6:
                return R.styleable.ShapeImageView_shape_shadowOffsetX;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_shadowOffsetX;
            default:
                return R.styleable.ShapeTextView_shape_shadowOffsetX;
        }
    }

    /**
     * Base solid color. Variant 6 gives ShapeImageView_shape_solidColor.
     */
    @Override
    public int getSolidColorStyleable() {
        switch (this.variant) {
            case 5:
                return R.styleable.ShapeConstraintLayout_shape_solidColor;
            case 6:
                return R.styleable.ShapeImageView_shape_solidColor;
            case 7:
                return R.styleable.ShapeRadioGroup_shape_solidColor;
            default:
                return R.styleable.ShapeTextView_shape_solidColor;
        }
    }

    /**
     * Nothing is cached, so every call builds a new object. Variants 2 and 3 construct their named
     * types. Every other value, including 5 to 7, yields a new single-thread executor, so two
     * calls give two separate executors.
     */
    @Override
    public Object provide() {
        switch (this.variant) {
            case 2:
                return new e0_2();
            case 3:
                return new p0_2();
            default:
                // A single-thread executor uses at most one worker, so tasks submitted to it run
                // one at a time in submission order.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Preconditions.checkNotNull(executor);
                return executor;
        }
    }
}
