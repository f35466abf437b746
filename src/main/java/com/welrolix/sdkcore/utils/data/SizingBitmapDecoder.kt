/*
 * Decodes in two passes over the same bytes. The first reads only the dimensions, and the second
 * decodes the pixels at a sample size chosen from them. For bytes that are not an image, the width
 * and height stay -1, the loop never runs, and the second pass gives null.
 */
package com.welrolix.sdkcore.utils.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

private const val MaxSize = 1024

/**
 * Decodes images scaled down by powers of two until they fit within MaxSize x MaxSize, so large
 * images don't take more memory than they are shown at.
 */
class SizingBitmapDecoder : BitmapDecoder {

    override fun decode(data: ByteArray): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)

        var sampleSize = 1
        // Example for a 3000x2000 image: 3000 is over 1024, so the size goes to 2. Then 1500 is
        // still over, so it goes to 4. Now 750 and 500 fit, so it decodes at about 750x500.
        while (options.outWidth / sampleSize > MaxSize || options.outHeight / sampleSize > MaxSize) {
            sampleSize *= 2
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }
}
