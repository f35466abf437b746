/*
 * Callback interface for the events of a text to speech readout.
 */
package com.welrolix.accessibility.voice.engines.textToSpeech

import com.welrolix.sdkcore.utils.NRError

/**
 * Hears when a readout starts, ends (finished or stopped) or fails.
 */
interface TTSServiceListener {
    fun onStart()
    /**
     * hasFinished is false when the readout was stopped before its end.
     */
    fun onEnd(hasFinished: Boolean)
    fun onError(error: NRError)
}
