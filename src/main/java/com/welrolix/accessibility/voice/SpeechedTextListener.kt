/*
 * Callback interface for the progress of speech to text.
 */
package com.welrolix.accessibility.voice

import com.welrolix.sdkcore.utils.NRError

/**
 * Follows a speech recognition: its states, the text recognised so far and at the end, and how it
 * ended.
 */
interface SpeechedTextListener {

    /**
     * onIdle, onReady and onActive have empty defaults, so implementers override them only when
     * they need them.
     */
    fun onIdle() {}

    fun onReady() {}

    fun onActive() {}

    fun onStart()

    fun onPrepared()

    fun onPartialResults(text: String)

    fun onResults(text: String)

    fun onStop()

    fun onCancel()

    fun onError(error: NRError)
}
