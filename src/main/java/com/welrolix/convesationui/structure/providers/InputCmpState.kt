/*
 * Each enum constant is a single shared object that carries mutable hint and autocomplete fields.
 * So update on one state changes that state for every input that uses it.
 */
package com.welrolix.convesationui.structure.providers

import android.view.inputmethod.EditorInfo

/**
 * The states of the chat input. None, Idle and Send are passive: the text field is editable. Speech
 * and Readout are active: the field is locked while voice is in progress. Hints and autocomplete
 * flags are set per chat by the input view.
 */
enum class InputCmpState {
    None, Idle, Send, Speech, Readout;

    /**
     * The Enter key always adds a line, in every state.
     */
    val imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
    var inputHint: String = ""
    var autocompleteEnabled: Boolean = false

    /**
     * Example: Idle.update("Type here", true) changes Idle everywhere, while the other states keep
     * their own values.
     */
    fun update(inputHint: String, autocompleteEnabled: Boolean) {
        this.inputHint = inputHint
        this.autocompleteEnabled = autocompleteEnabled
    }

    companion object {
        /**
         * Passive means exactly None, Idle or Send. A state added later counts as active unless it
         * is listed here.
         */
        fun isPassiveState(state: InputCmpState) = state == None || state == Idle || state == Send

        /**
         * A passive state is kept; an active one falls back to Idle.
         */
        fun getPassiveState(state: InputCmpState) = if (isPassiveState(state)) state else Idle
    }
}
