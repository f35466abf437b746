/*
 * Typed getters and setters over a map the caller owns, so the look and the listener are shared
 * with anyone else holding the same map.
 */
package com.welrolix.convesationui.views

import android.graphics.Typeface

/**
 * The look of a set of options and the listener of their selection, kept by name in properties.
 */
class OptionsProperties(private val properties: LinkedHashMap<String, Any?>) {

    /**
     * The as? casts turn a missing key or a value of another type into null. For example, an Int
     * stored under textSize reads as null.
     */
    val textSize: Float? get() = properties["textSize"] as? Float
    val textColor: Int? get() = properties["textColor"] as? Int
    val font: Typeface? get() = properties["font"] as? Typeface
    val listener: OptionActionListener? get() = properties["listener"] as? OptionActionListener

    /**
     * Only the size setter accepts null. It stores a null entry, which reads back as null.
     */
    fun setOptionsTextSize(size: Float?) {
        properties["textSize"] = size
    }

    fun setOptionsTextColor(color: Int) {
        properties["textColor"] = color
    }

    fun setOptionsFont(font: Typeface) {
        properties["font"] = font
    }

    fun setOptionsListener(listener: OptionActionListener) {
        properties["listener"] = listener
    }
}
