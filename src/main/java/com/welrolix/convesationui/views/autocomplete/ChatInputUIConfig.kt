/*
 * The chat input's look settings, added on top of the autocomplete view's.
 */
package com.welrolix.convesationui.views.autocomplete

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.welrolix.convesationui.structure.providers.SendCmpUIProvider

/**
 * The chat input's look: the upload button (shown unless showUpload is false), its image, the send
 * component's look, and whether speech notifications are shown.
 */
class ChatInputUIConfig(context: Context) : AutocompleteViewUIConfig() {
    var showUpload: Boolean = true
    /**
     * Speech notifications stay off unless this is turned on.
     */
    var showSpeechSnackNotifications: Boolean = false
    /**
     * Defaults to the platform upload icon, taken with the given context.
     */
    var uploadImage: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_upload)
    var sendCmpUIConfig: SendCmpUIProvider? = null
}
