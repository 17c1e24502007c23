package com.google.android.play.core.assetpacks;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class d2_2 {
    // Makes the worker threads of the single-thread executors handed out here.
    public static final ThreadFactory a = Executors.defaultThreadFactory();
}
