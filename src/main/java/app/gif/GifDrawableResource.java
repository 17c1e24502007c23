/*
 * Wraps an animated GIF drawable as a cached resource. Its reported size counts the decoder's data
 * plus the first frame. Recycling stops the drawable and releases everything its frame loader
 * holds.
 */
package app.gif;

import android.graphics.Bitmap;

import app.drawable.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        this.drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        GifFrameLoader frameLoader = this.drawable.state.frameLoader;
        // For example, a decoder reporting 40,000 bytes plus a 10,000-byte first frame gives a
        // size of 50,000.
        return frameLoader.decoder.getByteSize() + frameLoader.firstFrameSize;
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        this.drawable.stop();
        GifDrawable drawable = this.drawable;
        drawable.isRecycled = true;
        GifFrameLoader frameLoader = drawable.state.frameLoader;
        // Callbacks are dropped before the first frame and the targets are released, so the
        // listeners go before the data they would be told about.
        frameLoader.callbacks.clear();
        Bitmap bitmap = frameLoader.firstFrame;
        if (bitmap != null) {
            frameLoader.bitmapPool.put(bitmap);
            // Each field is nulled right after its release, like the three targets below, so a
            // repeated recycle passes the null checks and skips them.
            frameLoader.firstFrame = null;
        }
        frameLoader.isRunning = false;
        GifFrameLoader.DelayTarget currentTarget = frameLoader.current;
        if (currentTarget != null) {
            frameLoader.requestManager.clear(currentTarget);
            frameLoader.current = null;
        }
        GifFrameLoader.DelayTarget nextTarget = frameLoader.next;
        if (nextTarget != null) {
            frameLoader.requestManager.clear(nextTarget);
            frameLoader.next = null;
        }
        GifFrameLoader.DelayTarget pendingTarget = frameLoader.pendingTarget;
        if (pendingTarget != null) {
            frameLoader.requestManager.clear(pendingTarget);
            frameLoader.pendingTarget = null;
        }
        // The decoder is cleared only after every target is cleared, and isCleared is set last as
        // the loader's final state.
        frameLoader.decoder.clear();
        frameLoader.isCleared = true;
    }
}
