/*
 * The chat input's listener, which also gets autocomplete errors through AutocompleteListener.
 */
package com.welrolix.convesationui.views.autocomplete

import com.welrolix.nanoengine.model.conversation.statement.InputMethod

/**
 * Gets the chat input's events: input and typing start and end, sends, uploads and speech.
 * Every call has a no-op default.
 */
interface InputViewListener : AutocompleteListener {
    fun inputStarted(method: InputMethod) {}
    fun inputSourceChanged(method: InputMethod) {}
    fun inputEnded() {}
    fun typingStarted() {}
    fun typingEnded() {}
    fun sendTriggered(text: String) {}
    fun uploadTriggered() {}
    fun speechPreparing() {}
    fun speechStarted() {}
    /**
     * A call without an argument passes false.
     */
    fun speechEnded(finalResults: Boolean = false) {}
}
