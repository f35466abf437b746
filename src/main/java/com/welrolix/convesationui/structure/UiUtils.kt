/*
 * Small helpers for styling text views, placing compound drawables and running animated drawables.
 */
package com.welrolix.convesationui.structure

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import com.welrolix.nanoengine.model.configuration.StyleConfig

/**
 * Applies a text style, its size in dp; a value the style leaves unset comes from defaultConfig,
 * and a value unset in both leaves the view's own.
 */
fun TextView.setStyleConfig(styleConfig: StyleConfig?, defaultConfig: StyleConfig? = null) {
    (styleConfig?.size ?: defaultConfig?.size)?.let { setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat()) }
    (styleConfig?.color ?: defaultConfig?.color)?.let { setTextColor(it) }
    (styleConfig?.font ?: defaultConfig?.font)?.let { typeface = it }
}

/**
 * A plain function form that applies styleConfig with no defaults.
 */
fun setStyleConfig(textView: TextView, styleConfig: StyleConfig) = textView.setStyleConfig(styleConfig)

/**
 * Places a drawable, its bounds already set, beside the text: location 0 left, 1 top, 2 right,
 * 3 bottom. The other sides are emptied.
 */
fun placeDrawable(textView: TextView, drawable: Drawable?, location: Int) {
    // A fresh array of nulls is made on every call, which is why the three sides not chosen end up
    // cleared.
    val drawables = arrayOfNulls<Drawable>(4)
    // location must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
    drawables[location] = drawable
    textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
}

/**
 * Starts an animated drawable when selected and stops it when not; other drawables stay as they are.
 */
fun animate(drawable: Drawable?, selected: Boolean) {
    (drawable as? Animatable)?.run { if (selected) start() else stop() }
}
