/*
 * Horizontal color picker drawn as a rounded bar filled with a gradient through a fixed list of
 * colors, plus a round pointer that follows the finger. onSizeChanged builds the gradient and bar
 * rectangle from the view width. onTouchEvent moves the pointer and asks colorAtPosition for the
 * matching color, and onDraw paints the bar and then the pointer. The selected color is held as
 * the pointer paint's color. When a listener is set, touch handling writes the color and the
 * pointer position straight into the screen-light activity behind that listener and its shared
 * preferences.
 */
package com.example.administrator.flashlight.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

import callbacks.ColorSeekListener;

public class ColorSeekBarView extends View {
    public int measuredWidth;
    /**
     * Gap in pixels left at each end of the bar; field initializers run after View's constructor,
     * so dpToPx already has a context here.
     */
    public final int barMargin = dpToPx(15);
    /**
     * Gradient stops, spaced evenly along the bar from left to right; colorAtPosition blends
     * neighbouring entries in the same order, so the drawn bar and the picked color stay in step
     * when this list changes.
     */
    public final int[] colors = new int[]{0XFFFFFFFF, //White
            0XFF000000, //Black
            0XFFF43900, //DeepOrange
            0XFFFFA500, //Orange
            0XFFFFFF00, //Yellow
            0XFF00FF00, //Green
            0XFF00FAFF, //Cyan
            0XFF0000FF, //Blue
            0XFFFF00FF, //Magenta
            0XFFFF0000}; //Red

    public int pointerRadius = dpToPx(10);
    public OnColorSelectedListener colorSelectedListener = null;
    public Paint barPaint;
    public Paint pointerPaint;
    /**
     * X coordinate of the pointer centre in view pixels; touch handling keeps it between barMargin
     * and the width minus barMargin.
     */
    public float barPointerPosition;
    public RectF barRect;

    public ColorSeekBarView(Context context) {
        this(context, null);
    }

    public ColorSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        // Draws this view in software, the mode in which a Paint shadow layer on a shape such as
        // the pointer circle is rendered.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        // Width is still 0 and the position is 0 here, so the unit in colorAtPosition comes out
        // negative and the pointer starts white.
        pointerPaint.setColor(colorAtPosition(barPointerPosition));
        pointerPaint.setShadowLayer(dpToPx(1), 0, 0, Color.BLACK);

        barPointerPosition = barMargin;
        barRect = new RectF();
    }

    /**
     * Linear blend of one 0 to 255 channel: proportion 0 gives a, and values near 1 approach b;
     * for example, a 255, b 0 and proportion 0.31 give 255 + round(-79.05) = 176.
     */
    public final int interpolate(int a, int b, float proportion) {
        return a + Math.round(proportion * (b - a));

    }

    /**
     * Get the color at a pointer position
     *
     * @param position pointer position
     * @return ARGB color value
     */
    public final int colorAtPosition(float position) {
        // The position is divided by the bar length without subtracting the margin, then shifted
        // by 0.07; for width 1000 and margin 45, position 500 gives 500 / 910 - 0.07, about 0.479.
        float unit = position / (getWidth() - barMargin * 2);
        unit = unit - 0.07f;
        Log.d("PaletteSeekBarView", "unit -> " + ((position / (getWidth() - barMargin * 2)) - 0.07f));
        Log.d("PaletteSeekBarView", "mBarLRMargin -> " + barMargin);
        Log.d("PaletteSeekBarView", "position -> " + position);
        // Anything at or before the start of the scale is the first color and anything at or past
        // the end is the last, which also keeps i + 1 inside the array below.
        if (unit <= 0) {
            return colors[0];
        } else if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // Scales the unit to the 9 gaps between the 10 colors: 0.479 gives 4.31, so i is 4
        // (yellow), i + 1 is 5 (green), and the fraction 0.31 blends them to red 176, green 255,
        // blue 0.
        float colorPosition = unit * (colors.length - 1);
        int i = (int) colorPosition;
        colorPosition = colorPosition - i;

        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = interpolate(Color.alpha(c0), Color.alpha(c1), colorPosition);
        int r = interpolate(Color.red(c0), Color.red(c1), colorPosition);
        int g = interpolate(Color.green(c0), Color.green(c1), colorPosition);
        int b = interpolate(Color.blue(c0), Color.blue(c1), colorPosition);

        return Color.argb(a, r, g, b);
    }

    /**
     * Convert dp to pixels
     *
     * @param dp number of dp to transform
     * @return number of pixels
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds rather than truncates; 15 dp at density 2.75 gives
        // 41.25 + 0.5, cast to 41.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns cursor position
     *
     * @return pointer position
     */
    public float getBarPointerPosition() {
        return barPointerPosition;
    }

    /**
     * Returns the current color
     *
     * @return RGB color
     */
    public int getColor() {
        // The pointer paint doubles as the store of the selected color, so this returns the last
        // color applied to it, not one computed from the current pointer position.
        return pointerPaint.getColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(barRect, dpToPx(4), dpToPx(4), barPaint);

        // The pointer is centred vertically and drawn over the bar at barPointerPosition.
        canvas.drawCircle(barPointerPosition, getHeight() / 2, pointerRadius, pointerPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        // Width is the size from the parent's spec, and height is always 25 dp, whatever the
        // height spec asks.
        setMeasuredDimension(measuredWidth, dpToPx(25));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient spans only the bar, and null positions spread the colors evenly; CLAMP
        // repeats the end colors out into the margins.
        LinearGradient gradient = new LinearGradient(barMargin,
                0, getWidth() - barMargin,
                0, colors, null,
                Shader.TileMode.CLAMP);

        barPaint.setShader(gradient);

        // The bar is 10 dp tall, centred in the view's height, between the two margins.
        barRect.set(barMargin, getHeight() / 2 - dpToPx(5),
                getWidth() - barMargin, getHeight() / 2 + dpToPx(5));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Strictly inside the bar: move the pointer, recolor it and redraw.
                if ((barMargin < x) && ((getWidth() - barMargin) > x)) {
                    barPointerPosition = x;
                    pointerPaint.setColor(colorAtPosition(barPointerPosition));
                    invalidate();
                    if (colorSelectedListener != null) {
                        // The listener must be a ColorSeekListener, because it is cast; the color
                        // is stored under screen_light_color.
                        int color = colorAtPosition(barPointerPosition);
                        // Apply the selected color to the screen light and persist it
                        ColorSeekListener listener = (ColorSeekListener) colorSelectedListener;
                        listener.activity.mainLayout.setBackgroundColor(color);
                        ScreenLightActivity activity = listener.activity;
                        activity.savedColor = color;
                        activity.prefs.edit().putInt("screen_light_color", color).apply();
                    }
                } else {
                    // Outside the bar the pointer snaps to the nearer end, but its color is left
                    // as it was.
                    if (x <= barMargin) {
                        barPointerPosition = barMargin;
                    }
                    if (x >= getWidth() - barMargin) {
                        barPointerPosition = getWidth() - barMargin;
                    }
                }
                // Returning true for every action keeps the whole gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // The key is screen_light_color_bar_position, and the listener must again be a
                // ColorSeekListener for the cast.
                if (colorSelectedListener != null) {
                    // Persist the final pointer position
                    ((ColorSeekListener) colorSelectedListener).activity.prefs.edit()
                            .putFloat("screen_light_color_bar_position", barPointerPosition).apply();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Initialize onColorSelectedListener
     *
     * @param onColorChangeListener listener notified of color changes
     */
    public void setOnColorSelectedListener(OnColorSelectedListener onColorChangeListener) {
        // Only one listener is kept: a later call replaces it, and null stops the color and
        // position from being written out.
        colorSelectedListener = onColorChangeListener;
    }

    /**
     * Initialize color pointer position
     *
     * @param pointerPosition cursor position
     */
    public void setBarPointerPosition(float pointerPosition) {
        // Only the pointer moves; its paint color, and so getColor, stays unchanged until the next
        // touch inside the bar.
        barPointerPosition = pointerPosition;
        invalidate();
    }

    /**
     * Interface for callbacks when a color is selected
     */
    public interface OnColorSelectedListener {
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
