/*
 * Applies a bitmap transformation to a GIF by transforming the GIF's first frame. The
 * transformation and the transformed bitmap are then handed to the frame loader. The same GIF
 * resource is returned, so callers keep the drawable they passed in. Equality, hashing and the
 * disk cache key all come from the wrapped bitmap transformation, so two wrappers around equal
 * transformations share one cache entry.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import app.bitmap.BitmapResource;
import app.load.Transformation;
import app.pool.BitmapPool;
import app.resource.Resource;

import java.security.MessageDigest;

public class GifFrameTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> bitmapTransformation;

    public GifFrameTransformation(Transformation<Bitmap> bitmapTransformation) {
        if (bitmapTransformation == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bitmapTransformation = bitmapTransformation;
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int width, int height) {
        GifDrawable drawable = resource.get();
        // The method reference makes the wrapper below return the first frame to Glide's bitmap
        // pool when it is recycled.
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool()::put;
        Bitmap firstFrame = drawable.getFirstFrame();
        BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = this.bitmapTransformation.transform(context, bitmapResource, width, height);
        // If the transformation returns its input, the wrapper is itself the result and must stay
        // alive. Only a distinct result lets the untransformed frame go back to the pool.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = transformed.get();
        drawable.state.frameLoader.setFrameTransformation(this.bitmapTransformation, bitmap);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.bitmapTransformation.equals(((GifFrameTransformation) obj).bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
}
