package com.google.android.play.core.assetpacks;

/**
 * An asset-pack object that provide() hands out; nothing of it is called.
 */
public final class p0_2 {
}
