/*
 * Adds a silence timeout, which ReadoutSendView passes to the recognizer as the complete-silence
 * length in milliseconds.
 */
package com.welrolix.convesationui.structure.providers

/**
 * A send component that also takes part in readouts and ends speech after a silence.
 */
interface ReadoutInputControllersHandler : InputControllersHandler {
    fun setEndSpeechSilenceTimeout(timeout: Long)
}
