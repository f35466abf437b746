package com.welrolix.convesationui.views

import android.graphics.drawable.Drawable

/**
 * A drawable beside a text: drawableLocation 0 left, 1 top, 2 right, 3 bottom.
 */
class DrawableConfig(var drawable: Drawable? = null, var drawableLocation: Int? = null,
                     var compoundDrawablesPadding: Int? = null)
