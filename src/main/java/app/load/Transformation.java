/*
 * Transformation contract that takes a resource and a target width and height to a resource of the
 * same type.
 */
package app.load;

import android.content.Context;

import app.resource.Resource;

import com.bumptech.glide.load.Key;

/**
 * Transforms a resource to the given size; as a Key it also feeds the disk cache key.
 */
public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
