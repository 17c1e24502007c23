/*
 * Base resource over one drawable; get always returns the instance given to the constructor, and
 * sizing and recycling are left to subclasses.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.resource.Resource;

/**
 * A resource holding one drawable; subclasses size, prepare and recycle it.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T> {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = drawable;
    }

    @Override
    public T get() {
        return drawable;
    }

    /**
     * Prepares the drawable ahead of its first draw.
     */
    public abstract void initialize();
}
