/*
 * Answers which styleable attribute index to read for each shape and text property, choosing the
 * attribute set from the viewType given at construction. Shape getters switch five ways: 6, 7, 8
 * and 9 choose the button, edit text, linear layout and recycler view sets, and anything else the
 * plain view set. Text getters switch only two ways, so every viewType but 6 reads the edit text
 * set, including 8, 9 and the plain-view default. The same object also writes a ByteBuffer to a
 * file, hands out a new single-thread executor, and defers style mode, type and default style to
 * static helpers.
 */
package app.resource;

import android.app.Activity;
import android.util.Log;

import com.bumptech.glide.util.Preconditions;
import com.hjq.shape.R;

import shape.OutlinePath;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.ActivityListener;

public class ShapeStyleIndexes implements encoding.Encoder, supplier.ObjectSupplier, ActivityListener, styleable.ShapeStyleable, styleable.TextStyleable {
	// 6 = button, 7 = edit text, 8 = linear layout, 9 = recycler view, anything else = plain view
	public final int viewType;
	/**
	 * Returns an index, not a radius; for viewType 8 it is the linear layout set's gradient radius
	 * entry.
	 */
	@Override
	public int getGradientRadius() {
		// Cases match by exact int value, so a viewType of 10 or -1 lands in default and reads the
		// plain view set.
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_gradientRadius;
			case 7:
				return R.styleable.ShapeEditText_shape_gradientRadius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_gradientRadius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_gradientRadius;
			default:
				return R.styleable.ShapeView_shape_gradientRadius;
		}
	}

	/**
	 * viewType 6 gives the button's center color index; an unknown value such as 0 gives the plain
	 * view's.
	 */
	@Override
	public int getCenterColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_centerColor;
			case 7:
				return R.styleable.ShapeEditText_shape_centerColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_centerColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_centerColor;
			default:
				return R.styleable.ShapeView_shape_centerColor;
		}
	}

	/**
	 * viewType 7 gives the edit text set's thickness index; the value itself is read elsewhere.
	 */
	@Override
	public int getThickness() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_thickness;
			case 7:
				return R.styleable.ShapeEditText_shape_thickness;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_thickness;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_thickness;
			default:
				return R.styleable.ShapeView_shape_thickness;
		}
	}

	/**
	 * A viewType of 9 selects the recycler view's useLevel entry.
	 */
	@Override
	public int getUseLevel() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_useLevel;
			case 7:
				return R.styleable.ShapeEditText_shape_useLevel;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_useLevel;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_useLevel;
			default:
				return R.styleable.ShapeView_shape_useLevel;
		}
	}

	/**
	 * Shadow size index for the current set; viewType 3 falls through to the plain view entry.
	 */
	@Override
	public int getShadowSize() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_shadowSize;
			case 7:
				return R.styleable.ShapeEditText_shape_shadowSize;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_shadowSize;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_shadowSize;
			default:
				return R.styleable.ShapeView_shape_shadowSize;
		}
	}


	/**
	 * Paired with getShadowOffsetX below; both follow the same five-way mapping, so a view gets
	 * its X and Y offsets from one set.
	 */
	@Override
	public int getShadowOffsetY() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_shadowOffsetY;
			case 7:
				return R.styleable.ShapeEditText_shape_shadowOffsetY;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_shadowOffsetY;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_shadowOffsetY;
			default:
				return R.styleable.ShapeView_shape_shadowOffsetY;
		}
	}

	/**
	 * Unlike the other shape getters, this one returns each set's bare shape attribute index
	 * rather than a shape_-prefixed one.
	 */
	@Override
	public int getShape() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape;
			case 7:
				return R.styleable.ShapeEditText_shape;
			case 8:
				return R.styleable.ShapeLinearLayout_shape;
			case 9:
				return R.styleable.ShapeRecyclerView_shape;
			default:
				return R.styleable.ShapeView_shape;
		}
	}

	/**
	 * Only two branches: 6 picks the button set, and every other value, whether 7, 8 or 9, returns
	 * the edit text index.
	 */
	@Override
	public int getTextColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textColor;
			default:
				return R.styleable.ShapeEditText_shape_textColor;
		}
	}

	/**
	 * Focused solid color index; viewType 8 gives the linear layout entry.
	 */
	@Override
	public int getSolidFocusedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_solidFocusedColor;
			case 7:
				return R.styleable.ShapeEditText_shape_solidFocusedColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_solidFocusedColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_solidFocusedColor;
			default:
				return R.styleable.ShapeView_shape_solidFocusedColor;
		}
	}

	/**
	 * As with the other text getters, viewType 9 returns the edit text index here, not a recycler
	 * view one.
	 */
	@Override
	public int getTextCenterColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textCenterColor;
			default:
				return R.styleable.ShapeEditText_shape_textCenterColor;
		}
	}

	/**
	 * Selected solid color index; viewType 6 gives the button entry, anything outside 6 to 9 gives
	 * the plain view entry.
	 */
	@Override
	public int getSolidSelectedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_solidSelectedColor;
			case 7:
				return R.styleable.ShapeEditText_shape_solidSelectedColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_solidSelectedColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_solidSelectedColor;
			default:
				return R.styleable.ShapeView_shape_solidSelectedColor;
		}
	}

	/**
	 * Gradient center X index; its companion getCenterY follows the same mapping.
	 */
	@Override
	public int getCenterX() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_centerX;
			case 7:
				return R.styleable.ShapeEditText_shape_centerX;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_centerX;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_centerX;
			default:
				return R.styleable.ShapeView_shape_centerX;
		}
	}

	/**
	 * Focused stroke color index, chosen by the same five cases as the solid color getters.
	 */
	@Override
	public int getStrokeFocusedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_strokeFocusedColor;
			case 7:
				return R.styleable.ShapeEditText_shape_strokeFocusedColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_strokeFocusedColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_strokeFocusedColor;
			default:
				return R.styleable.ShapeView_shape_strokeFocusedColor;
		}
	}

	/**
	 * Text gradient start color: 6 gives the button set, and any other value gives the edit text
	 * set.
	 */
	@Override
	public int getTextStartColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textStartColor;
			default:
				return R.styleable.ShapeEditText_shape_textStartColor;
		}
	}

	/**
	 * Thickness ratio index; viewType 7 gives the edit text entry.
	 */
	@Override
	public int getThicknessRatio() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_thicknessRatio;
			case 7:
				return R.styleable.ShapeEditText_shape_thicknessRatio;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_thicknessRatio;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_thicknessRatio;
			default:
				return R.styleable.ShapeView_shape_thicknessRatio;
		}
	}

	/**
	 * Width index; getHeight returns the matching entry from the same set.
	 */
	@Override
	public int getWidth() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_width;
			case 7:
				return R.styleable.ShapeEditText_shape_width;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_width;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_width;
			default:
				return R.styleable.ShapeView_shape_width;
		}
	}

	/**
	 * Top-left corner radius index; the other three corners and the overall radius use the same
	 * mapping.
	 */
	@Override
	public int getTopLeftRadius() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_topLeftRadius;
			case 7:
				return R.styleable.ShapeEditText_shape_topLeftRadius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_topLeftRadius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_topLeftRadius;
			default:
				return R.styleable.ShapeView_shape_topLeftRadius;
		}
	}

	/**
	 * Inner radius ratio index; viewType 9 gives the recycler view entry.
	 */
	@Override
	public int getInnerRadiusRatio() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_innerRadiusRatio;
			case 7:
				return R.styleable.ShapeEditText_shape_innerRadiusRatio;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_innerRadiusRatio;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_innerRadiusRatio;
			default:
				return R.styleable.ShapeView_shape_innerRadiusRatio;
		}
	}

	/**
	 * Stroke width index; viewType 0 falls to the plain view set.
	 */
	@Override
	public int getStrokeWidth() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_strokeWidth;
			case 7:
				return R.styleable.ShapeEditText_shape_strokeWidth;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_strokeWidth;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_strokeWidth;
			default:
				return R.styleable.ShapeView_shape_strokeWidth;
		}
	}

	/**
	 * Gradient center Y index, mapped like getCenterX.
	 */
	@Override
	public int getCenterY() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_centerY;
			case 7:
				return R.styleable.ShapeEditText_shape_centerY;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_centerY;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_centerY;
			default:
				return R.styleable.ShapeView_shape_centerY;
		}
	}

	/**
	 * Selected text color: button for 6, and the edit text set for all others, including 8.
	 */
	@Override
	public int getTextSelectedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textSelectedColor;
			default:
				return R.styleable.ShapeEditText_shape_textSelectedColor;
		}
	}


	/**
	 * Inner radius index; distinct from getInnerRadiusRatio, which uses its own attribute in the
	 * same set.
	 */
	@Override
	public int getInnerRadius() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_innerRadius;
			case 7:
				return R.styleable.ShapeEditText_shape_innerRadius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_innerRadius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_innerRadius;
			default:
				return R.styleable.ShapeView_shape_innerRadius;
		}
	}


	/**
	 * Gradient end color index; viewType 7 gives the edit text entry.
	 */
	@Override
	public int getEndColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_endColor;
			case 7:
				return R.styleable.ShapeEditText_shape_endColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_endColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_endColor;
			default:
				return R.styleable.ShapeView_shape_endColor;
		}
	}

	/**
	 * Returns true when the buffer was written and false on an IOException. data must be a
	 * ByteBuffer, because any other type fails the cast and the resulting ClassCastException is
	 * not caught here.
	 */
	@Override
	public boolean encode(Object data, File file, encoding.EncodeOptions options) {
		ByteBuffer byteBuffer = (ByteBuffer)data;
		boolean success;
		try {
			app.util.ByteBufferFiles.writeToFile(byteBuffer, file);
			success = true;
		} catch (IOException e) {
			// The failure is logged only when debug logging is enabled for this tag; the result is
			// false either way.
			if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
				Log.d("ByteBufferEncoder", "Failed to write data", e);
			}
			success = false;
		}
		return success;
	}

	/**
	 * Pressed stroke color index; viewType 6 gives the button entry.
	 */
	@Override
	public int getStrokePressedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_strokePressedColor;
			case 7:
				return R.styleable.ShapeEditText_shape_strokePressedColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_strokePressedColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_strokePressedColor;
			default:
				return R.styleable.ShapeView_shape_strokePressedColor;
		}
	}

	/**
	 * Disabled text color: button for 6, and edit text for every other value.
	 */
	@Override
	public int getTextDisabledColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textDisabledColor;
			default:
				return R.styleable.ShapeEditText_shape_textDisabledColor;
		}
	}

	/**
	 * Focused text color: 6 gives the button set, and everything else gives the edit text set.
	 */
	@Override
	public int getTextFocusedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textFocusedColor;
			default:
				return R.styleable.ShapeEditText_shape_textFocusedColor;
		}
	}

	/**
	 * Gradient type index; viewType 8 gives the linear layout entry.
	 */
	@Override
	public int getGradientType() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_gradientType;
			case 7:
				return R.styleable.ShapeEditText_shape_gradientType;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_gradientType;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_gradientType;
			default:
				return R.styleable.ShapeView_shape_gradientType;
		}
	}

	@Override
	public void onActivity(Activity activity) {

	}

	/**
	 * Height index, mapped like getWidth.
	 */
	@Override
	public int getHeight() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_height;
			case 7:
				return R.styleable.ShapeEditText_shape_height;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_height;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_height;
			default:
				return R.styleable.ShapeView_shape_height;
		}
	}

	/**
	 * Gradient angle index; viewType 9 gives the recycler view entry.
	 */
	@Override
	public int getAngle() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_angle;
			case 7:
				return R.styleable.ShapeEditText_shape_angle;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_angle;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_angle;
			default:
				return R.styleable.ShapeView_shape_angle;
		}
	}

	/**
	 * Dash gap index; used together with getDashWidth from the same set.
	 */
	@Override
	public int getDashGap() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_dashGap;
			case 7:
				return R.styleable.ShapeEditText_shape_dashGap;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_dashGap;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_dashGap;
			default:
				return R.styleable.ShapeView_shape_dashGap;
		}
	}

	/**
	 * Disabled solid color index; viewType 7 gives the edit text entry.
	 */
	@Override
	public int getSolidDisabledColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_solidDisabledColor;
			case 7:
				return R.styleable.ShapeEditText_shape_solidDisabledColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_solidDisabledColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_solidDisabledColor;
			default:
				return R.styleable.ShapeView_shape_solidDisabledColor;
		}
	}

	/**
	 * Bottom-right corner radius index, mapped like the other corner getters.
	 */
	@Override
	public int getBottomRightRadius() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_bottomRightRadius;
			case 7:
				return R.styleable.ShapeEditText_shape_bottomRightRadius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_bottomRightRadius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_bottomRightRadius;
			default:
				return R.styleable.ShapeView_shape_bottomRightRadius;
		}
	}

	/**
	 * Top-right corner radius index; viewType 6 gives the button entry.
	 */
	@Override
	public int getTopRightRadius() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_topRightRadius;
			case 7:
				return R.styleable.ShapeEditText_shape_topRightRadius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_topRightRadius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_topRightRadius;
			default:
				return R.styleable.ShapeView_shape_topRightRadius;
		}
	}

	/**
	 * Selected stroke color index; an unknown viewType gives the plain view entry.
	 */
	@Override
	public int getStrokeSelectedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_strokeSelectedColor;
			case 7:
				return R.styleable.ShapeEditText_shape_strokeSelectedColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_strokeSelectedColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_strokeSelectedColor;
			default:
				return R.styleable.ShapeView_shape_strokeSelectedColor;
		}
	}

	/**
	 * Pressed solid color index; viewType 8 gives the linear layout entry.
	 */
	@Override
	public int getSolidPressedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_solidPressedColor;
			case 7:
				return R.styleable.ShapeEditText_shape_solidPressedColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_solidPressedColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_solidPressedColor;
			default:
				return R.styleable.ShapeView_shape_solidPressedColor;
		}
	}

	/**
	 * Overall corner radius index, separate from the four per-corner attributes.
	 */
	@Override
	public int getRadius() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_radius;
			case 7:
				return R.styleable.ShapeEditText_shape_radius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_radius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_radius;
			default:
				return R.styleable.ShapeView_shape_radius;
		}
	}

	/**
	 * Disabled stroke color index; viewType 9 gives the recycler view entry.
	 */
	@Override
	public int getStrokeDisabledColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_strokeDisabledColor;
			case 7:
				return R.styleable.ShapeEditText_shape_strokeDisabledColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_strokeDisabledColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_strokeDisabledColor;
			default:
				return R.styleable.ShapeView_shape_strokeDisabledColor;
		}
	}

	/**
	 * Text gradient orientation: only 6 gives the button set, and the rest give the edit text set.
	 */
	@Override
	public int getTextGradientOrientation() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textGradientOrientation;
			default:
				return R.styleable.ShapeEditText_shape_textGradientOrientation;
		}
	}

	/**
	 * Gradient start color index; viewType 7 gives the edit text entry.
	 */
	@Override
	public int getStartColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_startColor;
			case 7:
				return R.styleable.ShapeEditText_shape_startColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_startColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_startColor;
			default:
				return R.styleable.ShapeView_shape_startColor;
		}
	}

	/**
	 * Text gradient end color: button for 6, otherwise edit text.
	 */
	@Override
	public int getTextEndColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textEndColor;
			default:
				return R.styleable.ShapeEditText_shape_textEndColor;
		}
	}

	/**
	 * Each call builds a new single-thread executor; nothing here keeps or shuts it down, so its
	 * thread lives until the caller shuts it down.
	 */
	@Override
	public Object createExecutor() {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Preconditions.checkNotNull(executorService);
		return executorService;
	}

	/**
	 * Delegates to a static helper, passing this instance; no field is read here.
	 */
	@Override
	public int getStyleMode() {
		return styleable.StyleModeDefaults.getStyleMode(this);
	}

	/**
	 * Also delegates to a static helper with this instance as its argument.
	 */
	@Override
	public int getStyleType() {
		return styleable.StyleTypeDefaults.getStyleType(this);
	}

	/**
	 * Bottom-left corner radius index; viewType 6 gives the button entry.
	 */
	@Override
	public int getBottomLeftRadius() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_bottomLeftRadius;
			case 7:
				return R.styleable.ShapeEditText_shape_bottomLeftRadius;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_bottomLeftRadius;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_bottomLeftRadius;
			default:
				return R.styleable.ShapeView_shape_bottomLeftRadius;
		}
	}

	/**
	 * Shadow color index; viewType 8 gives the linear layout entry.
	 */
	@Override
	public int getShadowColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_shadowColor;
			case 7:
				return R.styleable.ShapeEditText_shape_shadowColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_shadowColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_shadowColor;
			default:
				return R.styleable.ShapeView_shape_shadowColor;
		}
	}

	/**
	 * Dash width index, paired with getDashGap.
	 */
	@Override
	public int getDashWidth() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_dashWidth;
			case 7:
				return R.styleable.ShapeEditText_shape_dashWidth;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_dashWidth;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_dashWidth;
			default:
				return R.styleable.ShapeView_shape_dashWidth;
		}
	}

	/**
	 * Base stroke color index; the pressed, focused, selected and disabled variants have their own
	 * getters above.
	 */
	@Override
	public int getStrokeColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_strokeColor;
			case 7:
				return R.styleable.ShapeEditText_shape_strokeColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_strokeColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_strokeColor;
			default:
				return R.styleable.ShapeView_shape_strokeColor;
		}
	}

	/**
	 * Pressed text color: button for 6, and edit text for any other value.
	 */
	@Override
	public int getTextPressedColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_textPressedColor;
			default:
				return R.styleable.ShapeEditText_shape_textPressedColor;
		}
	}

	/**
	 * Shadow X offset index; viewType 9 gives the recycler view entry.
	 */
	@Override
	public int getShadowOffsetX() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_shadowOffsetX;
			case 7:
				return R.styleable.ShapeEditText_shape_shadowOffsetX;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_shadowOffsetX;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_shadowOffsetX;
			default:
				return R.styleable.ShapeView_shape_shadowOffsetX;
		}
	}

	/**
	 * Same static helper as getStyleType, passing this instance.
	 */
	@Override
	public int getDefaultStyle() {
		return styleable.StyleTypeDefaults.getDefaultStyle(this);
	}

	/**
	 * Any int is accepted without a check; values other than 6 to 9 select the plain view set for
	 * shape getters and the edit text set for text getters.
	 */
	public ShapeStyleIndexes(int viewType) {
		this.viewType = viewType;
	}

	public void drawStub(OutlinePath path, float x, float y, float value) {
		throw null;
	}

	/**
	 * Base solid color index; viewType 7 gives the edit text entry, and an unknown value gives the
	 * plain view entry.
	 */
	@Override
	public int getSolidColor() {
		switch (this.viewType) {
			case 6:
				return R.styleable.ShapeButton_shape_solidColor;
			case 7:
				return R.styleable.ShapeEditText_shape_solidColor;
			case 8:
				return R.styleable.ShapeLinearLayout_shape_solidColor;
			case 9:
				return R.styleable.ShapeRecyclerView_shape_solidColor;
			default:
				return R.styleable.ShapeView_shape_solidColor;
		}
	}

}
