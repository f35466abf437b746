/*
 * Style settings for form fields, read by the field components and by SelectAdapter.
 */
package com.welrolix.convesationui.bold.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StyleRes
import com.welrolix.nanoengine.model.configuration.StyleConfig

/**
 * How a form's fields look; unset values keep the layouts' own looks.
 */
class FormConfiguration(context: Context) {
    /**
     * An all-null style, with which SelectAdapter changes no size, color or font.
     */
    var fieldMainTextStyle: StyleConfig = StyleConfig(null, null, null)
    var fieldBackground: Drawable? = null
    @StyleRes
    var fieldHintStyleRes: Int? = null
    var selectionDropdownBackground: Drawable? = null
}
