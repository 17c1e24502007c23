/*
 * Robolectric tests of the shape library. The first test builds one attribute set that gives every
 * shape attribute its own value. Each styleable index getter is then checked against the
 * TypedArray of each view's styleable, so a getter pointing at the wrong slot reads another
 * attribute's value. Further tests put arc, chamfer and straight segments into an OutlinePath and
 * measure them through an Android Path. The last test checks how a state colour's alpha is doubled
 * and capped.
 */
package lib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import app.colors.ColorStates;
import app.gif.ShapeStyleableResolver;
import app.resource.ShapeStyleIndexes;
import app.shape.ShapeDrawableStyleable;
import com.hjq.shape.R;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import shape.ArcCornerShape;
import shape.ChamferShape;
import shape.OutlinePath;
import shape.ShapeStyleSource;
import styleable.DrawableStyleable;
import styleable.ShapeStyleable;
import styleable.TextColorStyleable;
import styleable.TextStyleable;

/** Shape styleable indexes, corner and edge paths, state colours. */
@RunWith(RobolectricTestRunner.class)
public class LibShapeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The order of this list gives each attribute its number k, its position plus one, which makes
     * its value distinct.
     */
    private final List<String> attrs = new ArrayList<>();
    /**
     * Built by setAllShapeAttributes; checkIndexes can only run after it.
     */
    private AttributeSet allAttributes;

    /** The value the attribute set gives attr, in the form TypedValue prints it: each attribute its own. */
    private String valueOf(String attr) {
        // For example, the attribute at position 4 has k = 5. A name ending in Color gives
        // #ff000005, and a Ratio or centerX/centerY gives 5.5. Plain shape, gradientType, angle
        // and textGradientOrientation give 5, while every other attribute gives 5.0px. All
        // useLevel attributes give the same true.
        int k = attrs.indexOf(attr) + 1;
        // String.matches tests the whole name, so the patterns ask for a suffix or an exact name.
        return attr.endsWith("Color") ? String.format("#ff0000%02x", k) : attr.matches(".*(Ratio|center[XY])") ? k + ".5"
                : attr.matches("shape(_gradientType|_angle|_textGradientOrientation)?") ? String.valueOf(k)
                : attr.endsWith("useLevel") ? "true" : k + ".0px";
    }

    /** One attribute set holding every shape attribute. */
    private void setAllShapeAttributes() throws Exception {
        // Takes every attribute named shape or starting with shape_ from the library's R.attr.
        for (Field field : R.attr.class.getFields()) {
            if (field.getName().equals("shape") || field.getName().startsWith("shape_")) {
                attrs.add(field.getName());
            }
        }
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (String attr : attrs) {
            // Each R.attr field is static and holds the attribute's resource id, hence
            // getInt(null).
            builder.addAttribute(R.attr.class.getField(attr).getInt(null), valueOf(attr));
        }
        allAttributes = builder.build();
    }

    /**
     * Checks that each index getter of type gives the index at which a TypedArray of styleable
     * holds the attribute the getter is named after. Returns how many getters it checked.
     */
    private int checkIndexes(Object styleableSource, Class<?> type, int[] styleable) throws Exception {
        // The TypedArray has one slot for each entry of the styleable, filled from the shared
        // attribute set.
        TypedArray array = context.obtainStyledAttributes(allAttributes, styleable);
        int checked = 0;
        for (Method getter : type.getMethods()) {
            // Drops the get prefix and the word Styleable, so getSolidColorStyleable becomes
            // SolidColor and then shape_solidColor, while getShapeStyleable becomes Shape and then
            // plain shape.
            String name = getter.getName().substring(3).replace("Styleable", "");
            // Getters starting with Default, Fallback or Style are not attribute indexes and are
            // skipped.
            if (name.startsWith("Default") || name.startsWith("Fallback") || name.startsWith("Style")) {
                continue;
            }
            String attr = name.equals("Shape") ? "shape" : "shape_" + Character.toLowerCase(name.charAt(0)) + name.substring(1);
            // Each getter is called with no arguments on the object under test and returns an
            // index into the styleable.
            int index = (int) getter.invoke(styleableSource);
            // The slot's value printed as a string must equal the value given to that same
            // attribute.
            assertEquals(attr + " of " + styleableSource.getClass().getSimpleName(), valueOf(attr),
                    array.peekValue(index).coerceToString());
            checked++;
        }
        // The TypedArray goes back to the system once all getters are read.
        array.recycle();
        return checked;
    }

    @Test
    public void styleableGettersIndexTheirAttributeInTheViewsStyleable() throws Exception {
        setAllShapeAttributes();
        // Indexed by viewType − 6, so types 6 to 10 map to button, edit text, linear layout,
        // recycler view and view.
        int[][] views = {R.styleable.ShapeButton, R.styleable.ShapeEditText, R.styleable.ShapeLinearLayout,
                R.styleable.ShapeRecyclerView, R.styleable.ShapeView};
        for (int viewType = 6; viewType <= 10; viewType++) {
            ShapeStyleIndexes indexes = new ShapeStyleIndexes(viewType);
            // Each view type has 38 shape index getters.
            assertEquals(38, checkIndexes(indexes, ShapeStyleable.class, views[viewType - 6]));
            // Text attributes exist on buttons; every other view type reads the edit text's set.
            assertEquals(9, checkIndexes(indexes, TextStyleable.class, viewType == 6 ? views[0] : views[1]));
        }
        // Indexed by variant − 5, so variants 5 to 8 map to constraint layout, image view, radio
        // group and text view; text colour indexes are read against ShapeTextView for every
        // variant.
        int[][] resolverViews = {R.styleable.ShapeConstraintLayout, R.styleable.ShapeImageView,
                R.styleable.ShapeRadioGroup, R.styleable.ShapeTextView};
        for (int variant = 5; variant <= 8; variant++) {
            ShapeStyleableResolver resolver = new ShapeStyleableResolver(variant);
            assertEquals(38, checkIndexes(resolver, ShapeDrawableStyleable.class, resolverViews[variant - 5]));
            assertEquals(9, checkIndexes(resolver, app.shape.TextColorStyleable.class, R.styleable.ShapeTextView));
        }
        for (int shapeType : new int[]{8, 0}) {
            // Shape type 8 reads the checkbox styleable and 0 the radio button styleable.
            int[] view = shapeType == 8 ? R.styleable.ShapeCheckBox : R.styleable.ShapeRadioButton;
            ShapeStyleSource source = new ShapeStyleSource(shapeType);
            // The shape, text colour and drawable getters come to 50 checked indexes in all.
            assertEquals(50, checkIndexes(source, ShapeStyleable.class, view)
                    + checkIndexes(source, TextColorStyleable.class, view) + checkIndexes(source, DrawableStyleable.class, view));
        }
    }

    /**
     * Replays the outline from its start point into an Android Path with no transform and returns
     * its exact bounds.
     */
    private static RectF bounds(OutlinePath path) {
        Path androidPath = new Path();
        androidPath.moveTo(path.startX, path.startY);
        path.applyToPath(new Matrix(), androidPath);
        RectF bounds = new RectF();
        androidPath.computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void cornerAndEdgeShapesPutTheirPointsIntoThePath() {
        OutlinePath path = new OutlinePath();
        // From (0, a·y) to (a·y·sin x, a·y·cos x): x = 90, y = 10, a = 2 ends at (20, 0).
        new ArcCornerShape().drawStub(path, 90, 10, 2);
        // A quarter circle of radius 20 from (0, 20) to (20, 0) spans 20 in each direction.
        assertEquals(new RectF(0, 0, 20, 20), bounds(path));
        assertEquals(20, path.endX, 1e-4f);
        assertEquals(0, path.endY, 1e-4f);

        // A 45° notch at 50 with inset 10: sides 7.07 wide, apex at -4.14, feet at 2.93.
        new ChamferShape(10.001f).drawCorner(0, 50, 0, path);
        RectF notch = bounds(path);
        // 50 − 7.07 = 42.93, and the 57.07 below is 50 + 7.07. The feet lie at 10 − 7.07 = 2.93
        // and the apex at 2.93 − 7.07 = −4.14.
        assertEquals(42.93f, notch.left, 1e-2f);
        assertEquals(57.07f, notch.right, 1e-2f);
        assertEquals(-4.14f, notch.top, 1e-2f);
        assertEquals(2.93f, notch.bottom, 1e-2f);

        // The plain edge goes on in a straight line to (x, 0).
        new ShapeStyleSource(0).drawCorner(80, 0, 0, path);
        // No tolerance: a straight line must end exactly at (80, 0).
        assertEquals(80, path.endX, 0);
        assertEquals(0, path.endY, 0);
        assertEquals(80, bounds(path).right, 1e-4f);
    }

    @Test
    public void getStateColorDoublesTheAlphaUpTo255() {
        // The pressed state is given alpha 0x60 and every other state 0xC8.
        ColorStateList colors = new ColorStateList(new int[][]{ColorStates.STATE_PRESSED_SET, new int[0]},
                new int[]{0x60112233, 0xC8445566});
        // 0x60 = 96, doubled to 192 = 0xC0, with the colour bits kept.
        assertEquals(0xC0112233, ColorStates.getStateColor(colors, ColorStates.STATE_PRESSED_SET));
        // The focused state is not listed, so the default entry applies: 0xC8 = 200, doubled to
        // 400, is capped at 255 = 0xFF.
        assertEquals(0xFF445566, ColorStates.getStateColor(colors, ColorStates.STATE_FOCUSED_SET));
        // A null list gives 0.
        assertEquals(0, ColorStates.getStateColor(null, ColorStates.STATE_PRESSED_SET));
    }
}
