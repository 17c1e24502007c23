/*
 * Gives ShapePath's two reset methods the names moveTo and startAt; both discard the path drawn so
 * far.
 */
package shape;

import com.google.android.material.shape.ShapePath;

/**
 * Material's ShapePath under the names the corner and edge shapes use.
 */
public class OutlinePath extends ShapePath {

    /**
     * Starts the path afresh at (x, y).
     */
    public void moveTo(float x, float y) {
        reset(x, y);
    }

    /**
     * Starts the path afresh at (x, y); the angles are those its shadow starts and sweeps at.
     */
    public void startAt(float x, float y, float startAngle, float sweepAngle) {
        reset(x, y, startAngle, sweepAngle);
    }
}
