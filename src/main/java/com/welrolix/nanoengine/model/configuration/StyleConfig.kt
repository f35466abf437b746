/*
 * Text style settings with an emptiness check that subclasses extend.
 */
package com.welrolix.nanoengine.model.configuration

import android.graphics.Typeface

/**
 * A text style: size, color and font; a null value leaves that part of the style as it is.
 */
open class StyleConfig(val size: Int? = null, val color: Int? = null, val font: Typeface? = null) {

    /**
     * True when the style sets nothing.
     */
    open fun isEmpty(): Boolean = size == null && color == null && font == null

    companion object {
        /**
         * Returns a new all-null style on each call, and isEmpty is true for it.
         */
        @JvmStatic
        fun empty(): StyleConfig = StyleConfig()
    }
}
