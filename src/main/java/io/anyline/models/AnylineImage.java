/*
 * Wraps a bitmap frame from the scan engine; clone gives an independent copy of its pixels.
 */
package io.anyline.models;

import android.graphics.Bitmap;

/**
 * A frame from the scan engine.
 */
public class AnylineImage {

    private final Bitmap bitmap;

    public AnylineImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * A copy with its own pixels, so it stays as it is when the engine reuses this frame.
     */
    @Override
    public AnylineImage clone() {
        // The false argument makes the copy immutable, and it keeps the source's config.
        return new AnylineImage(bitmap.copy(bitmap.getConfig(), false));
    }
}
