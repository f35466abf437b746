package com.welrolix.convesationui.utils

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.welrolix.nanoengine.model.configuration.StyleConfig

/**
 * A utility method to create a file URI from a local Assets file.
 * @param assetPath a relative path from the assets directory.
 * @return a file URI for the asset, ir loadable by the Webview's client.
 * */
fun assetsFileUri(assetPath: String): String {
    return "file:///android_asset/$assetPath"
}

/**
 * A utility method to create a file URI from a local resource file.
 * @param resourcePath a relative path from the Resources directory.
 * @return a file URI for the resource, ir loadable by the Webview's client.
 * */
fun resourceFileUri(resourcePath: String): String {
    return "file:///android_res/$resourcePath"
}

internal fun String.linkedArticleId(): Long? {
    return Uri.parse(this).let { if (it?.scheme == "nanoreplinkid") it else null }?.let { uri ->
        uri.authority?.let {
            if (TextUtils.isDigitsOnly(it)) it
            else null
        }?.toLongOrNull() ?: run {
            // The warning is logged only for the nanoreplinkid scheme. Other schemes return null
            // without logging.
            Log.w("BotChatUIHandler", "got linkedArticle but article id is invalid")
            null
        }
    }
}

/**
 * Returns an @font-face rule for a [CssStyleConfig] that has a font URL, or an empty string otherwise.
 */
fun StyleConfig.customFontStyle(): String {
    // Example: fontFamily "Lato" with url "fonts/lato.ttf" gives @font-face {font-family:
    // "Lato";src: url('fonts/lato.ttf');}.
    return StringBuilder().apply {
        (this@customFontStyle as? CssStyleConfig)?.fontUrl?.let { url ->
            append("@font-face ").append("{font-family: \"").append((this@customFontStyle as CssStyleConfig).fontFamily).append("\";")
            append("src: url('").append(url).append("');}")
        }
    }.takeIf { it.isNotEmpty() }?.toString() ?: ""
}
