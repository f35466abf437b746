package com.welrolix.convesationui.views.autocomplete

import android.widget.ArrayAdapter
import com.welrolix.nanoengine.model.configuration.VoiceSettings
import com.welrolix.nanoengine.model.conversation.statement.UserInput

/**
 * What the chat input shows and does: hints, suggestions, voice, upload, and the send callbacks.
 */
data class ChatInputData(
    var inputHints: InputHints = InputHints(),
    var autocompleteProvider: ArrayAdapter<*>? = null,
    var autocompleteEnabled: Boolean = false,
    var voiceSettings: VoiceSettings? = null,
    var uploadEnabled: Boolean = false,
    var inputEnabled: Boolean = true,
    var typingMonitoringEnabled: Boolean = false,
    var onSend: ((CharSequence) -> Unit)? = null,
    var onSendInput: ((UserInput) -> Unit)? = null
) {
    /**
     * A null hint takes the default string resource.
     */
    data class InputHints(var idleHint: String? = null, var speechHint: String? = null, var readoutHint: String? = null)
}
