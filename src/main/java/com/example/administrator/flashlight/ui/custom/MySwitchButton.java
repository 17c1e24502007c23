/*
 * Vertical on/off switch drawn from two bitmaps: a background and a slider that rests at the top
 * when off and at the bottom when on. The view sizes itself to the background bitmap, so the
 * constructor loads both bitmaps before any measure or draw. onTouch tells a tap, which flips the
 * state, from a drag, which sets the state from where the finger is released, and then redraws.
 * onDraw places the slider from the state or from the latest touch position. Registered listeners
 * hear of a change only when a touch ends with a different state.
 */
package com.example.administrator.flashlight.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fenvaro.app.tools.flashlight.R;

import java.util.ArrayList;

public class MySwitchButton extends View implements View.OnTouchListener {

    public boolean dragging = false;   // 是否正在被拖动
    public boolean switchState = false; // 小按钮开关状态
    public float touchY;   // 拖动时临时位置，相对本view在Y轴的位置
    public Bitmap backgroundBitmap, sliderBitmap;   // 背景和小按钮的图片
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();
    /**
     * Every listener added is kept and called in insertion order; none are removed.
     */
    public ArrayList<OnSwitchStateListener> listeners;

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        listeners = new ArrayList<>();
        loadBitmaps(R.drawable.icon_off_normal_bg2, R.drawable.icon_on_normal_on);
    }

    public void loadBitmaps(int backgroundResId, int sliderResId) {
        // The background is decoded only the first time, while the slider is replaced on each
        // call.
        if (backgroundBitmap == null)
            backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                    backgroundResId);
        if (backgroundBitmap == null)
            BitmapFactory.decodeResource(getResources(),
                    backgroundResId);
        sliderBitmap = BitmapFactory.decodeResource(getResources(), sliderResId);
        invalidate();
    }

    public boolean getSwitchState() {
        return switchState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float y = 0;
        // 小按钮的最小偏移：7dp，按系统的density换算成像素
        float margin = 7 * Resources.getSystem().getDisplayMetrics().density;

        // 先画背景再画小按钮
        canvas.drawBitmap(backgroundBitmap, matrix, paint);

        if (dragging) {  // 拖动状态，小按钮中心位置跟着手指走
            // With a 300 px background and a 100 px slider, touchY 280 passes 250, so y is 200;
            // touchY 30 gives -20, which is raised to 0 below.
            if (touchY > backgroundBitmap.getHeight() - sliderBitmap.getHeight() / 2)   // touchY超出范围，小按钮就停在背景的最底部
                y = backgroundBitmap.getHeight() - sliderBitmap.getHeight();
            else
                y = touchY - sliderBitmap.getHeight() / 2;  // 小按钮中心位置跟着手指走
            if (y < 0)  // touchY小于小按钮高度的一半
                y = 0;  // 让小按钮不能穿过背景框
        } else {    // 静止状态下的小按钮位置
            if (switchState)    // true时候，小按钮位于背景框最底部
                y = backgroundBitmap.getHeight() - sliderBitmap.getHeight();
            else
                // false时候在顶部
                y = 0;
        }

        // 不小于最小偏移
        float sliderTop = Math.max(margin, y);
        // Because of the 7 dp floor the slider never reaches the very top; at density 3 an off
        // slider is drawn 21 px down.
        canvas.drawBitmap(sliderBitmap, 0, sliderTop, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size is the background bitmap's pixel size, whatever the parent's measure specs allow.
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts out as a possible tap.
                dragging = false;
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // touchY holds the previous sample of this gesture, so a drag starts only when two
                // samples are more than 16 px apart.
                if (Math.abs(touchY - event.getY()) > 16)
                    dragging = true;
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                boolean lastState = switchState;
                if (dragging) {
                    // After a drag the state follows the release point: below half the background
                    // height means on.
                    switchState = event.getY() > backgroundBitmap.getHeight() / 2;
                } else {
                    switchState = !switchState;
                }
                dragging = false;
                // Listeners are told only when the gesture changed the state; setSwitchState never
                // reaches them.
                if (lastState != switchState && listeners.size() > 0) {
                    for (OnSwitchStateListener switchStateListener : listeners) {
                        switchStateListener.onSwitchStateChanged(switchState);
                    }
                }
                break;
        }
        // Redraws after every event so the slider tracks the finger, and returning true keeps the
        // rest of the gesture here.
        invalidate();
        return true;
    }

    /**
     * 设置开关监听状态
     *
     * @param switchStateListener 状态监听
     */
    public void setOnSwitchStateListener(OnSwitchStateListener switchStateListener) {
        // Adds rather than replaces, so registering the same listener twice makes it hear each
        // change twice.
        listeners.add(switchStateListener);
    }

    /**
     * 状态改变监听
     */
    public interface OnSwitchStateListener {
        void onSwitchStateChanged(boolean state);
    }

    /**
     * 设置开关小按钮图片
     *
     * @param sliderId Res Id
     */
    public void setSlipSwitchButtonBg(int sliderId) {
        // Only the slider changes; the view size comes from the background and stays the same.
        sliderBitmap = BitmapFactory.decodeResource(getResources(), sliderId);
        invalidate();
    }

    /**
     * 设置开关当前按钮状态
     *
     * @param state 按钮状态
     */
    public void setSwitchState(boolean state) {
        switchState = state;
        invalidate();
    }
}
