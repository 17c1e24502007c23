/*
 * A horizontal wheel: item size comes from splitting the width among visibleItems, and positions
 * are read from touch X. drawItem lays each item out at full height and draws it centred, shifted
 * by its scroll offset.
 */
package com.example.administrator.flashlight.ui.custom.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The wheel laid out from left to right: each item is a fifth of the width and the full height.
 */
public class WheelHorizontalView extends AbstractWheel {

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemDimension() {
        // Integer division drops the remainder: a width of 503 with 5 visible items gives 100.
        return getWidth() / visibleItems;
    }

    @Override
    protected int getAxisLength() {
        return getWidth();
    }

    @Override
    protected float getMotionPosition(MotionEvent event) {
        return event.getX();
    }

    @Override
    protected void drawItem(Canvas canvas, View item, int offset) {
        int width = getItemDimension();
        item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        item.layout(0, 0, width, getHeight());
        canvas.save();
        // Centres the item, then shifts it: a width of 500 with an item width of 100 puts it at
        // 200 plus offset.
        canvas.translate((getWidth() - width) / 2f + offset, 0);
        item.draw(canvas);
        canvas.restore();
    }
}
