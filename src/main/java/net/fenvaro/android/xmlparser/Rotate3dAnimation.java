/*
 * Animates a view in 3D by rebuilding its transformation matrix on every frame from a Camera. The
 * framework calls initialize before any frame, which creates the camera. applyTransformation then
 * uses that camera to turn the view and move it in depth, and finally shifts the matrix so the
 * turn pivots on the given centre.
 */
package net.fenvaro.android.xmlparser;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from fromDegrees to toDegrees.
 * The view moves away by depthZ as it turns when reverse is set, and comes back from depthZ
 * otherwise.
 */
public class Rotate3dAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depthZ;
    public final boolean reverse;
    public Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the angles: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // The save and restore around the camera steps stop each frame's translate and rotate from
        // adding onto the last frame's.
        camera.save();
        // With depthZ 300 at time 0.25 the depth is 75 with reverse and 225 without.
        camera.translate(0.0f, 0.0f, depthZ * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // turn about the centre instead of the top left corner
        matrix.preTranslate(-centerX, -centerY);
        // Together with the preTranslate, this moves the centre to the origin before the camera's
        // matrix applies and moves it back afterwards.
        matrix.postTranslate(centerX, centerY);
    }
}
