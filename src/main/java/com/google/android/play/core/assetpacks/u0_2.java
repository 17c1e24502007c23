package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.appupdate.d_2;

public final class u0_2 {
    /**
     * dp to px, rounded.
     */
    public static int c(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns its argument, which must not be null.
     */
    public static <T> T f(T object) {
        return d_2.i(object);
    }
}
