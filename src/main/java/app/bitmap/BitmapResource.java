/*
 * Pairs a bitmap with the pool that recycle hands it back to.
 */
package app.bitmap;

import android.graphics.Bitmap;

import app.pool.BitmapPool;
import app.resource.Resource;

/**
 * A bitmap that goes back to its pool when recycled.
 */
public class BitmapResource implements Resource<Bitmap> {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        // Counts the bitmap's whole allocation, which can exceed width times height times bytes
        // per pixel when a larger bitmap was reused.
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // After this the bitmap belongs to the pool, so the holder must not draw it again.
        bitmapPool.put(bitmap);
    }
}
