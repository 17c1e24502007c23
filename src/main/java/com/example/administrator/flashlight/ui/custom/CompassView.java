package com.example.administrator.flashlight.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CompassView extends AppCompatImageView {
    public float rotation = 0;
    public Drawable compassDrawable = null;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawable is fetched only on the first draw, so a later image change is not picked
        // up; each layout sizes it to the view (fitXY in the layout). An image must be set before
        // this runs.
        if (compassDrawable == null) {
            compassDrawable = getDrawable();
            compassDrawable.setBounds(0, 0, getWidth(), getHeight());
        }

        // super.onDraw is skipped, so only this rotated copy appears. The rotation is in degrees
        // about the view's centre.
        canvas.save();
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        compassDrawable.draw(canvas);
        canvas.restore();
    }
}
