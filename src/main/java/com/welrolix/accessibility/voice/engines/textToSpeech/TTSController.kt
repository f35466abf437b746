/*
 * The contract a text to speech engine is driven through: voice settings, an on/off switch, the
 * parser that turns statements into a ReadoutMessage, and the listener that hears readout events.
 */
package com.welrolix.accessibility.voice.engines.textToSpeech

import com.welrolix.convesationui.bot.ReadoutMessage
import com.welrolix.sdkcore.model.Parser
import java.util.Locale

/**
 * A text to speech engine: reads out, while active, what its parser makes of the chat's
 * statements, and reports to its service listener.
 */
interface TTSController {
    fun setSpeechRate(value: Float?)
    fun setPitch(value: Float?)
    fun setLanguage(value: Locale?)
    fun setVolume(value: Float?)

    fun setActive(active: Boolean)
    fun setParser(parser: Parser<Any, ReadoutMessage?>)
    /**
     * A null listener is accepted.
     */
    fun setServiceListener(listener: TTSServiceListener?)

    /**
     * Stops the current readout.
     */
    fun stop()

    fun clear()
}
