/*
 * Supplies styleable attribute indexes for shaped views and also serves as a GIF byte transcoder,
 * an HTTP GET connection opener, a holder factory and a default corner drawer. The shapeType given
 * at construction picks between two attribute sets: 8 selects the ShapeCheckBox indexes and every
 * other value selects the ShapeRadioButton ones, so each getter is a two-way switch on that one
 * field. The remaining members do not read shapeType: drawCorner appends one line to an outline
 * path, extractBytes turns a GIF's decoder data into a byte-array resource, openGetConnection
 * returns a connected GET request, and createHolder makes a fresh ValueHolder.
 */
package shape;

import buffers.BufferUtils;
import app.resource.ByteArrayResource;
import app.gif.GifDrawable;
import holder.ValueHolder;
import http.HttpResponse;
import load.LoadOptions;
import loader.LoaderFactory;
import app.resource.Resource;
import styleable.DrawableStyleable;
import styleable.ShapeStyleable;
import styleable.TextColorStyleable;
import supply.HolderSupplier;
import transcode.Transcoder;

import com.hjq.shape.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * One object can be handed to loader, transcoder, holder and styleable consumers at once;
 * subclasses such as ChamferShape inherit all of it and change only the corner drawing.
 */
public class ShapeStyleSource implements Transcoder, LoaderFactory, HolderSupplier, DrawableStyleable, TextColorStyleable, ShapeStyleable {

    /**
     * Only the value 8 is tested; ChamferShape passes 0, which yields the radio-button indexes.
     */
    public final int shapeType;

    public ShapeStyleSource(int shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * Tests the runtime class, so it is true for any ChamferShape and false for a plain instance
     * whatever its shapeType.
     */
    public boolean isChamfered() {
        return this instanceof ChamferShape;
    }

    /**
     * Returns a position inside a styleable array, not an attribute value; use it with a
     * TypedArray obtained for that same array. For example shapeType 8 gives ShapeCheckBox_shape
     * and 0 gives ShapeRadioButton_shape; a check-box index used with a radio-button TypedArray
     * would read the wrong slot.
     */
    @Override
    public int getShape() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape;
        default: return R.styleable.ShapeRadioButton_shape;
        }
    }

    /**
     * Index of the radius shared by all corners; the four getters that follow give one separate
     * index per corner.
     */
    @Override
    public int getRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_radius;
        default: return R.styleable.ShapeRadioButton_shape_radius;
        }
    }

    /**
     * Top-left corner index; the other three corner getters use the same switch on 8.
     */
    @Override
    public int getTopLeftRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_topLeftRadius;
        default: return R.styleable.ShapeRadioButton_shape_topLeftRadius;
        }
    }

    @Override
    public int getTopRightRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_topRightRadius;
        default: return R.styleable.ShapeRadioButton_shape_topRightRadius;
        }
    }

    @Override
    public int getBottomLeftRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_bottomLeftRadius;
        default: return R.styleable.ShapeRadioButton_shape_bottomLeftRadius;
        }
    }

    @Override
    public int getBottomRightRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_bottomRightRadius;
        default: return R.styleable.ShapeRadioButton_shape_bottomRightRadius;
        }
    }

    /**
     * Index of the fill color for the default state, separate from the gradient and per-state fill
     * indexes below.
     */
    @Override
    public int getSolidColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_solidColor;
        default: return R.styleable.ShapeRadioButton_shape_solidColor;
        }
    }

    /**
     * Start, center and end colors of the fill gradient each have their own index; this one is the
     * first stop.
     */
    @Override
    public int getStartColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_startColor;
        default: return R.styleable.ShapeRadioButton_shape_startColor;
        }
    }

    @Override
    public int getCenterColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_centerColor;
        default: return R.styleable.ShapeRadioButton_shape_centerColor;
        }
    }

    /**
     * Last of the three fill gradient color indexes.
     */
    @Override
    public int getEndColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_endColor;
        default: return R.styleable.ShapeRadioButton_shape_endColor;
        }
    }

    /**
     * Pressed fill index; checked, focused, selected and disabled fill each follow with the same
     * switch on shapeType.
     */
    @Override
    public int getSolidPressedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_solidPressedColor;
        default: return R.styleable.ShapeRadioButton_shape_solidPressedColor;
        }
    }

    @Override
    public int getSolidCheckedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_solidCheckedColor;
        default: return R.styleable.ShapeRadioButton_shape_solidCheckedColor;
        }
    }

    @Override
    public int getSolidFocusedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_solidFocusedColor;
        default: return R.styleable.ShapeRadioButton_shape_solidFocusedColor;
        }
    }

    @Override
    public int getSolidSelectedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_solidSelectedColor;
        default: return R.styleable.ShapeRadioButton_shape_solidSelectedColor;
        }
    }

    /**
     * Disabled-state fill index, the last of the five state fill getters.
     */
    @Override
    public int getSolidDisabledColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_solidDisabledColor;
        default: return R.styleable.ShapeRadioButton_shape_solidDisabledColor;
        }
    }

    /**
     * Index of the stroke color; as with fill, per-state stroke indexes follow for pressed,
     * checked, focused, selected and disabled.
     */
    @Override
    public int getStrokeColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokeColor;
        default: return R.styleable.ShapeRadioButton_shape_strokeColor;
        }
    }

    @Override
    public int getStrokePressedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokePressedColor;
        default: return R.styleable.ShapeRadioButton_shape_strokePressedColor;
        }
    }

    @Override
    public int getStrokeCheckedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokeCheckedColor;
        default: return R.styleable.ShapeRadioButton_shape_strokeCheckedColor;
        }
    }

    @Override
    public int getStrokeFocusedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokeFocusedColor;
        default: return R.styleable.ShapeRadioButton_shape_strokeFocusedColor;
        }
    }

    @Override
    public int getStrokeSelectedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokeSelectedColor;
        default: return R.styleable.ShapeRadioButton_shape_strokeSelectedColor;
        }
    }

    @Override
    public int getStrokeDisabledColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokeDisabledColor;
        default: return R.styleable.ShapeRadioButton_shape_strokeDisabledColor;
        }
    }

    /**
     * Index of the stroke width, kept apart from the stroke color indexes.
     */
    @Override
    public int getStrokeWidth() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_strokeWidth;
        default: return R.styleable.ShapeRadioButton_shape_strokeWidth;
        }
    }

    /**
     * Index of the plain text color; text also gets start, center and end gradient colors and five
     * per-state colors, each with its own index.
     */
    @Override
    public int getTextColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textColor;
        default: return R.styleable.ShapeRadioButton_shape_textColor;
        }
    }

    @Override
    public int getTextCenterColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textCenterColor;
        default: return R.styleable.ShapeRadioButton_shape_textCenterColor;
        }
    }

    @Override
    public int getTextStartColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textStartColor;
        default: return R.styleable.ShapeRadioButton_shape_textStartColor;
        }
    }

    @Override
    public int getTextEndColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textEndColor;
        default: return R.styleable.ShapeRadioButton_shape_textEndColor;
        }
    }

    /**
     * Pressed text color index; the checked, focused, selected and disabled text getters below use
     * the same two-way switch.
     */
    @Override
    public int getTextPressedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textPressedColor;
        default: return R.styleable.ShapeRadioButton_shape_textPressedColor;
        }
    }

    @Override
    public int getTextCheckedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textCheckedColor;
        default: return R.styleable.ShapeRadioButton_shape_textCheckedColor;
        }
    }

    @Override
    public int getTextFocusedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textFocusedColor;
        default: return R.styleable.ShapeRadioButton_shape_textFocusedColor;
        }
    }

    @Override
    public int getTextSelectedColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textSelectedColor;
        default: return R.styleable.ShapeRadioButton_shape_textSelectedColor;
        }
    }

    @Override
    public int getTextDisabledColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textDisabledColor;
        default: return R.styleable.ShapeRadioButton_shape_textDisabledColor;
        }
    }

    /**
     * Index of the fill gradient type, separate from getTextGradientOrientation, which has its own
     * index for text gradients.
     */
    @Override
    public int getGradientType() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_gradientType;
        default: return R.styleable.ShapeRadioButton_shape_gradientType;
        }
    }

    @Override
    public int getTextGradientOrientation() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_textGradientOrientation;
        default: return R.styleable.ShapeRadioButton_shape_textGradientOrientation;
        }
    }

    /**
     * Angle, center position and gradient radius indexes follow; for shapeType 8 each comes from
     * the ShapeCheckBox set, for example ShapeCheckBox_shape_angle.
     */
    @Override
    public int getAngle() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_angle;
        default: return R.styleable.ShapeRadioButton_shape_angle;
        }
    }

    @Override
    public int getCenterX() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_centerX;
        default: return R.styleable.ShapeRadioButton_shape_centerX;
        }
    }

    @Override
    public int getCenterY() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_centerY;
        default: return R.styleable.ShapeRadioButton_shape_centerY;
        }
    }

    @Override
    public int getGradientRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_gradientRadius;
        default: return R.styleable.ShapeRadioButton_shape_gradientRadius;
        }
    }

    @Override
    public int getUseLevel() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_useLevel;
        default: return R.styleable.ShapeRadioButton_shape_useLevel;
        }
    }

    /**
     * Dash gap index; the matching dash width index comes from getDashWidth further down, after
     * the ring getters.
     */
    @Override
    public int getDashGap() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_dashGap;
        default: return R.styleable.ShapeRadioButton_shape_dashGap;
        }
    }

    /**
     * Width and height indexes for the shape size.
     */
    @Override
    public int getWidth() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_width;
        default: return R.styleable.ShapeRadioButton_shape_width;
        }
    }

    @Override
    public int getHeight() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_height;
        default: return R.styleable.ShapeRadioButton_shape_height;
        }
    }

    /**
     * Inner radius, its ratio, thickness and thickness ratio each return a different constant, so
     * each is read as a separate attribute.
     */
    @Override
    public int getInnerRadius() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_innerRadius;
        default: return R.styleable.ShapeRadioButton_shape_innerRadius;
        }
    }

    @Override
    public int getInnerRadiusRatio() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_innerRadiusRatio;
        default: return R.styleable.ShapeRadioButton_shape_innerRadiusRatio;
        }
    }

    @Override
    public int getThickness() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_thickness;
        default: return R.styleable.ShapeRadioButton_shape_thickness;
        }
    }

    @Override
    public int getThicknessRatio() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_thicknessRatio;
        default: return R.styleable.ShapeRadioButton_shape_thicknessRatio;
        }
    }

    @Override
    public int getDashWidth() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_dashWidth;
        default: return R.styleable.ShapeRadioButton_shape_dashWidth;
        }
    }

    /**
     * Shadow color, size and the two offsets each have their own index in both attribute sets.
     */
    @Override
    public int getShadowColor() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_shadowColor;
        default: return R.styleable.ShapeRadioButton_shape_shadowColor;
        }
    }

    @Override
    public int getShadowSize() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_shadowSize;
        default: return R.styleable.ShapeRadioButton_shape_shadowSize;
        }
    }

    @Override
    public int getShadowOffsetX() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_shadowOffsetX;
        default: return R.styleable.ShapeRadioButton_shape_shadowOffsetX;
        }
    }

    /**
     * Vertical shadow offset index, the last attribute getter.
     */
    @Override
    public int getShadowOffsetY() {
        switch (shapeType) {
        case 8: return R.styleable.ShapeCheckBox_shape_shadowOffsetY;
        default: return R.styleable.ShapeRadioButton_shape_shadowOffsetY;
        }
    }

    /**
     * Default corner: appends a line to (x, 0) and ignores y and r; ChamferShape overrides this to
     * draw a V at y instead.
     */
    public void drawCorner(float x, float y, float r, OutlinePath path) {
        path.lineTo(x, 0.0f);
    }

    /**
     * Reads the GIF's raw bytes from the decoder held by its frame loader and returns them as a
     * ByteArrayResource; the drawable itself is not re-encoded.
     */
    @Override
    public Resource<byte[]> extractBytes(Resource<GifDrawable> resource, LoadOptions options) {
        // A read-only view has its own position and limit, so reading from it does not move the
        // decoder's buffer.
        ByteBuffer buffer = resource.get().state.frameLoader.decoder.getData().asReadOnlyBuffer();

        byte[] bytes;
        BufferUtils.ArrayView view = null;
        // A view over the backing array is built only for a writable buffer that exposes one.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            view = new BufferUtils.ArrayView(buffer.array(), buffer.arrayOffset(), buffer.limit());
        }
        // The backing array can be used directly only when it holds exactly the buffer's bytes.
        if (view != null && view.offset == 0 && view.limit == view.data.length) {
            bytes = buffer.array();
        } else {
            // Copies every byte up to the limit into a new array of exactly that length, for
            // example 1024 bytes for a limit of 1024; a second view is positioned at 0 so the copy
            // starts at the first byte.
            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            byte[] copy = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(copy);
            bytes = copy;
        }
        return new ByteArrayResource(bytes);
    }

    /**
     * Opens a connection for the URL, sets GET and connects before returning, so connection errors
     * surface here as IOException; a malformed URL throws MalformedURLException. Nothing here
     * reads or disconnects the connection.
     */
    public HttpResponse openGetConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpResponse(connection);
    }

    /**
     * Returns a new ValueHolder on each call, so callers never share one.
     */
    @Override
    public Object createHolder() {
        return new ValueHolder();
    }
}
