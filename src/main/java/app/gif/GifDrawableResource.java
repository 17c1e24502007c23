package app.gif;

import android.graphics.Bitmap;

import app.drawable.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        // Asks the platform to prepare the first frame's bitmap for drawing ahead of first use.
        this.drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        // Size counts the decoder's bytes plus the first frame. For example, 40000 plus 10000
        // reports 50000.
        GifFrameLoader state = this.drawable.state.frameLoader;
        return state.decoder.getByteSize() + state.firstFrameSize;
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    /**
     * Ordering matters here. Callbacks are cleared first, so no frame reaches the drawable during
     * teardown. Each pending target is cleared and nulled before the decoder is cleared last.
     */
    @Override
    public void recycle() {
        this.drawable.stop();
        GifDrawable drawable = this.drawable;
        drawable.isRecycled = true;
        GifFrameLoader state = drawable.state.frameLoader;
        state.callbacks.clear();
        Bitmap bitmap = state.firstFrame;
        if (bitmap != null) {
            state.bitmapPool.put(bitmap);
            state.firstFrame = null;
        }
        state.isRunning = false;
        GifFrameLoader.DelayTarget currentTarget = state.current;
        if (currentTarget != null) {
            state.requestManager.clear(currentTarget);
            state.current = null;
        }
        GifFrameLoader.DelayTarget nextTarget = state.next;
        if (nextTarget != null) {
            state.requestManager.clear(nextTarget);
            state.next = null;
        }
        GifFrameLoader.DelayTarget pendingTarget = state.pendingTarget;
        if (pendingTarget != null) {
            state.requestManager.clear(pendingTarget);
            state.pendingTarget = null;
        }
        state.decoder.clear();
        state.isCleared = true;
    }
}
