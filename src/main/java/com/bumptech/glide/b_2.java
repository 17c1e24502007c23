package com.bumptech.glide;

import android.content.Context;

import app.pool.BitmapPool;

/**
 * Glide.get(context), with its bitmap pool in b.
 */
public final class b_2 {
    public final BitmapPool b;

    private b_2(Glide glide) {
        this.b = glide.getBitmapPool()::put;
    }

    public static b_2 b(Context context) {
        return new b_2(Glide.get(context));
    }
}
