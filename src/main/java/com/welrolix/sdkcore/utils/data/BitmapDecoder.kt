/*
 * A single-method contract for turning bytes into a bitmap, so decoders can be swapped.
 */
package com.welrolix.sdkcore.utils.data

import android.graphics.Bitmap

interface BitmapDecoder {
    /**
     * @return the decoded image, or null when data is not an image
     */
    fun decode(data: ByteArray): Bitmap?
}
