/*
 * Corner style that draws a symmetric V of two 45° segments, each as long as the stored inset,
 * with its apex at (y, −(inset·√2 − inset)).
 */
package shape;

public final class ChamferShape extends ShapeStyleSource {

    public final float inset;

    public ChamferShape(float inset) {
        super(0);
        this.inset = inset - 0.001f;
    }

    @Override
    public void drawCorner(float x, float y, float r, OutlinePath path) {
        double d = inset;
        float offsetX = (float) (Math.sqrt(2.0) * d / 2.0);
        // Equals offsetX, since d² − d²/2 = d²/2; for d = 1 both are about 0.707 and the apex lies
        // at about −0.414.
        float offsetY = (float) Math.sqrt(Math.pow(d, 2.0) - Math.pow(offsetX, 2.0));
        path.moveTo(y - offsetX, ((float) (((d * Math.sqrt(2.0)) - d) * -1)) + offsetY);
        path.lineTo(y, (float) (((d * Math.sqrt(2.0)) - d) * -1));
        path.lineTo(y + offsetX, ((float) (((d * Math.sqrt(2.0)) - d) * -1)) + offsetY);
    }
}
