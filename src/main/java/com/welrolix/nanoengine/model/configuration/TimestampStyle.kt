/*
 * Adds a time pattern to StyleConfig's size, color and font.
 */
package com.welrolix.nanoengine.model.configuration

import android.graphics.Typeface

/**
 * The style of a message's timestamp: the text style and the time pattern (e.g. "HH:mm").
 */
class TimestampStyle(val timePattern: String? = null, textSize: Int? = null, textColor: Int? = null,
                     typeface: Typeface? = null) : StyleConfig(textSize, textColor, typeface) {

    /**
     * Empty only when the pattern and all three style values are null; a pattern alone makes it
     * non-empty.
     */
    override fun isEmpty(): Boolean = timePattern == null && super.isEmpty()

    companion object {
        @JvmStatic
        fun empty(): TimestampStyle = TimestampStyle()
    }
}
