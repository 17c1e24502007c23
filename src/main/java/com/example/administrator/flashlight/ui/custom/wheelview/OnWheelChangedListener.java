/*
 * Carries the wheel itself along with its previous and its new current item.
 */
package com.example.administrator.flashlight.ui.custom.wheelview;

/**
 * Told each time the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
