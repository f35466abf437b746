/*
 * Checks the text helpers under Robolectric. Asset and resource paths become file URIs with fixed
 * prefixes. Link strings yield an article id only for one scheme followed by digits. CSS style
 * configs turn a font name, a font path and a typeface style into a font-face rule and CSS style
 * and weight words.
 */
package com.welrolix.convesationui.utils

import android.graphics.Typeface
import com.welrolix.nanoengine.model.configuration.StyleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextUtilsTest {

    @Test
    fun fileUrisAndLinkedArticleIds() {
        assertEquals("file:///android_asset/fonts/lato.ttf", assetsFileUri("fonts/lato.ttf"))
        assertEquals("file:///android_res/raw/page.css", resourceFileUri("raw/page.css"))
        assertEquals(123L, "nanoreplinkid://123".linkedArticleId())
        // A tail with a non-digit gives null rather than a partial number. The next line shows
        // that a different scheme is rejected even when it ends in digits.
        assertNull("nanoreplinkid://12a".linkedArticleId())
        assertNull("https://123".linkedArticleId())
    }

    @Test
    fun customFontStyleOnlyForACssConfigWithAFontUrl() {
        assertEquals("@font-face {font-family: \"Lato\";src: url('fonts/lato.ttf');}",
                CssStyleConfig("Lato", "fonts/lato.ttf", null).customFontStyle())
        // Without a font URL the font-face rule is the empty string. A plain StyleConfig also
        // gives an empty rule.
        assertEquals("", CssStyleConfig("Lato", styleConfig = null).customFontStyle())
        assertEquals("", StyleConfig(12).customFontStyle())
    }

    private fun CssStyleConfig.css() = "$fontStyle/$fontWeight"

    @Test
    fun cssStyleConfigStyleAndWeightFollowTheTypefaceStyle() {
        assertEquals("italic/bold", CssStyleConfig("serif", 14, 0, Typeface.BOLD_ITALIC).css())
        assertEquals("italic/normal", CssStyleConfig(typefaceStyle = Typeface.ITALIC).css())
        // A style value the mapping doesn't know, such as 42, falls back to normal for both style
        // and weight.
        assertEquals("normal/normal", CssStyleConfig(typefaceStyle = 42).css())
        val fromStyle = CssStyleConfig("serif", "f.ttf", StyleConfig(14, 7, Typeface.create("serif", Typeface.BOLD)))
        // A config built from a StyleConfig copies its size 14 and color 7. Its bold typeface
        // gives weight bold while the style stays normal.
        assertEquals("normal/bold 14 7", "${fromStyle.css()} ${fromStyle.size} ${fromStyle.color}")
        assertEquals("normal/normal", CssStyleConfig("serif", styleConfig = null).css())
    }
}
