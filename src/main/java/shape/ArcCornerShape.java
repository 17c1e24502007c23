/*
 * Corner stub for style index 4: starts the path at height y·a, then draws a line to the point a·y
 * away at angle x from the y axis.
 */
package shape;

import app.resource.ShapeStyleIndexes;

public class ArcCornerShape extends ShapeStyleIndexes {

    public ArcCornerShape() {
        super(4);
    }

    @Override
    public void drawStub(OutlinePath path, float x, float y, float a) {
        path.startAt(0, y * a, 180, 180 - x);
        double sin = Math.sin(Math.toRadians(x));
        double cos = Math.sin(Math.toRadians(90 - x));
        path.lineTo((float) (sin * a * y), (float) (cos * a * y));
    }
}
