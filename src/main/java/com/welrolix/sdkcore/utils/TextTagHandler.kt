/*
 * Parses HTML into styled text, using a tag handler that starts each list item with a bullet. On
 * API 24 and later the legacy mode is used, which separates blocks with blank lines as the older
 * call does.
 */
package com.welrolix.sdkcore.utils

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.XMLReader

/**
 * Starts each list item on a new line with a bullet, which Html drops before API 24.
 */
class TextTagHandler : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (opening && tag.equals("li", ignoreCase = true)) {
            // The newline is added only when text comes before the item and does not already end a
            // line. So the first item gets no blank line above it, and no item gets two breaks.
            if (output.isNotEmpty() && !output.endsWith("\n")) output.append("\n")
            output.append("• ")
        }
    }

    companion object {
        fun String.getSpannedHtml(): Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY, null, TextTagHandler())
            else
                @Suppress("DEPRECATION")
                Html.fromHtml(this, null, TextTagHandler())
    }
}
