/*
 * Holds the state for one GIF: the decoder, Glide's request manager and bitmap pool for the given
 * context, the transformed first frame with its byte size, and the drawables listening through
 * callbacks. GifDrawable.stop updates the running flag, and the same drawables read firstFrame to
 * draw.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.load.Transformation;
import app.pool.BitmapPool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a GIF's decoder, its first frame and the targets that frames load into.
 */
public class GifFrameLoader {
    public final GifDecoder decoder;
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    /**
     * Lists the drawables taking frames; GifDrawable.stop removes itself here and clears isRunning
     * when the list empties.
     */
    public final List<GifDrawable> callbacks = new ArrayList<>();
    public Transformation<Bitmap> transformation;
    public Bitmap firstFrame;
    public int firstFrameSize;
    public boolean isRunning;
    public boolean isCleared;
    public DelayTarget current;
    public DelayTarget next;
    public DelayTarget pendingTarget;

    public GifFrameLoader(Context context, GifDecoder decoder, Bitmap firstFrame) {
        this.decoder = decoder;
        this.requestManager = Glide.with(context);
        // A method reference to the put of Glide's pool adapts that pool to this app's BitmapPool
        // interface.
        this.bitmapPool = Glide.get(context).getBitmapPool()::put;
        // The loader starts with no transformation; firstFrame must be non-null, because its
        // allocation size is read at once.
        setFrameTransformation(null, firstFrame);
    }

    /**
     * Later frames go through transformation; firstFrame is the first frame already transformed.
     */
    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
        this.transformation = transformation;
        this.firstFrame = firstFrame;
        this.firstFrameSize = firstFrame.getAllocationByteCount();
    }

    /**
     * Receives one loaded frame and keeps it until the load is cleared.
     */
    public static class DelayTarget extends CustomTarget<Bitmap> {
        public Bitmap resource;

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // The target holds the frame only between ready and clear, and Glide may reuse the
            // bitmap after onLoadCleared, so the field is nulled there.
            this.resource = resource;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            this.resource = null;
        }
    }
}
