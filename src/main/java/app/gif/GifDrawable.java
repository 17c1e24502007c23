/*
 * A drawable for a GIF that draws the loader's first frame scaled to its bounds. Several drawables
 * can share one GifFrameLoader through its callbacks list, and stop takes this one out and clears
 * the loader's running flag once none remain.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a GIF's frame; its decoder, frames and targets live in the state's frame loader.
 */
public class GifDrawable extends Drawable {
    public final GifState state;
    public boolean isRecycled;
    /**
     * Bitmap filtering smooths the frame when it is scaled to the bounds.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GifDrawable(GifFrameLoader frameLoader) {
        this.state = new GifState(frameLoader);
    }

    public Bitmap getFirstFrame() {
        return state.frameLoader.firstFrame;
    }

    /**
     * Stops taking frames; the loader stops running once no drawable takes them.
     */
    public void stop() {
        GifFrameLoader frameLoader = state.frameLoader;
        frameLoader.callbacks.remove(this);
        // Running stops only when the last drawable sharing this loader has left.
        if (frameLoader.callbacks.isEmpty()) {
            frameLoader.isRunning = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = getFirstFrame();
        // Once isRecycled is set nothing is drawn, even if the loader still holds a frame.
        if (!isRecycled && frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // It reports itself as transparent, so callers do not treat the bounds as fully covered.
        return PixelFormat.TRANSPARENT;
    }

    public static final class GifState {
        public final GifFrameLoader frameLoader;

        public GifState(GifFrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }
}
