/*
 * Extends a base style config with CSS font fields: family, an optional URL, a style and a weight.
 * Both constructors pass size and color to the base. Both then derive fontStyle and fontWeight
 * from a Typeface style through setFontStyle.
 */
package com.welrolix.convesationui.utils

import android.graphics.Typeface

import com.welrolix.nanoengine.model.configuration.StyleConfig

/**
 *  CssStyleConfig expands [StyleConfig]. It holds, in addition to the default attributes, a css construction's
 *  elements.
 * */
class CssStyleConfig : StyleConfig {

    var fontFamily: String = ""
    var fontUrl: String? = null
    var fontStyle: String = FontParams.Normal
    var fontWeight: String = FontParams.Normal

    constructor(fontFamily: String = "", size: Int? = null, color: Int? = null, typefaceStyle: Int = Typeface.NORMAL): super(size, color, Typeface.create(fontFamily, typefaceStyle)){
        this.fontFamily = fontFamily
        setFontStyle(typefaceStyle)
    }
    /**
     * If styleConfig or its font is null, fontStyle and fontWeight keep their default "normal".
     */
    constructor(fontFamily: String = "", fontUrl: String? = null, styleConfig: StyleConfig?): super(styleConfig?.size, styleConfig?.color, styleConfig?.font){
        this.fontUrl = fontUrl
        this.fontFamily = fontFamily
        styleConfig?.font?.style?.let { setFontStyle(it) }
    }

    /**
     * BOLD_ITALIC gives italic and bold, ITALIC gives italic and normal, and any other value gives
     * normal for both.
     */
    fun setFontStyle(typefaceStyle: Int) {
        fontStyle = when(typefaceStyle){
            Typeface.ITALIC, Typeface.BOLD_ITALIC -> FontParams.Italic
            else -> FontParams.Normal
        }
        fontWeight = when(typefaceStyle){
            Typeface.BOLD, Typeface.BOLD_ITALIC -> FontParams.Bold
            else -> FontParams.Normal
        }
    }

    object FontParams {
        const val Normal = "normal"
        const val Bold = "bold"
        const val Italic = "italic"
    }
}
