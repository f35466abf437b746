package com.welrolix.sdkcore.utils.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes images scaled down by powers of two until they fit within maxWidth x maxHeight, so large
 * images don't take more memory than they are shown at.
 */
class SizingBitmapDecoder(private val maxWidth: Int = 1024, private val maxHeight: Int = 1024) : BitmapDecoder {

    override fun decode(data: ByteArray): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)

        var sampleSize = 1
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }
}
