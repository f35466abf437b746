/*
 * Holds the article screen's styling options and turns a body text style into CSS for the
 * article's HTML. ArticleUIProvider groups the screen's config with the channels provider.
 * ArticleUIConfig nests the close button, title and body styles.
 */
package com.welrolix.convesationui.fragments

import android.graphics.drawable.Drawable
import com.welrolix.convesationui.utils.CssStyleConfig
import com.welrolix.convesationui.utils.customFontStyle
import com.welrolix.nanoengine.model.configuration.StyleConfig

/**
 * The article screen's looks: its own configuration (none gives the layout's defaults) and the
 * provider handed to the channels bar.
 */
class ArticleUIProvider {
    var articleUIConfig: ArticleUIConfig? = null
    var channelsUIProvider: ChannelsUIProvider? = null
}

/**
 * Paddings are in setPadding order (left, top, right, bottom); body styles the article's HTML.
 */
class ArticleUIConfig {
    var closeUIConfig: CloseUIConfig? = null
    var contentPadding: IntArray? = null
    var padding: IntArray? = null
    var background: Drawable? = null
    var title: TitleUIConfig = TitleUIConfig()
    var body: CssStyleConfig? = null
}

/**
 * The looks of the article's channels bar, handed to its ChannelsAdapter.
 */
open class ChannelsUIProvider

/**
 * The title's font defaults to a StyleConfig built with null for all three of its arguments.
 */
class TitleUIConfig(var font: StyleConfig = StyleConfig(null, null, null), var background: Drawable? = null)

class CloseUIConfig(var drawable: Drawable? = null)

/**
 * The body style as CSS: its font face, if it has a URL, then a body rule with the set values.
 */
internal fun CssStyleConfig.toCss(): String = buildString {
    append(customFontStyle())
    append("body{")
    if (fontFamily.isNotEmpty()) append("font-family: \"").append(fontFamily).append("\";")
    size?.let { append("font-size: ").append(it).append("px;") }
    /**
     * Masks the color to its low 24 bits, which drops the alpha. For example, 0xFF336699 gives
     * color: #336699;.
     */
    color?.let { append(String.format("color: #%06X;", 0xFFFFFF and it.toInt())) }
    /**
     * Font style and weight are always written, even when fontFamily, size and color are all
     * unset.
     */
    append("font-style: ").append(fontStyle).append(";font-weight: ").append(fontWeight).append(";}")
}
