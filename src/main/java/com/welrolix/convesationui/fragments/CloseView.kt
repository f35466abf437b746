/*
 * An image view for the article's close button whose image can be replaced through a style config.
 */
package com.welrolix.convesationui.fragments

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The article screen's close button; a uiConfig with a drawable replaces its image.
 */
class CloseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var uiConfig: CloseUIConfig? = null
        set(value) {
            field = value
            // A null config, or a config with no drawable, keeps the current image instead of
            // clearing it.
            value?.drawable?.let { setImageDrawable(it) }
        }
}
