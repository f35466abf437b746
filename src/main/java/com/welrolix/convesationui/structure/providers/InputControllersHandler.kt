/*
 * The contract between the input view and its send control. A SendCmpUIProviderFactory builds the
 * control, and it is shown through view. The remaining members set its look, listeners and voice
 * options, and carry state and lifecycle calls.
 */
package com.welrolix.convesationui.structure.providers

import android.view.View
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.nanoengine.model.configuration.VoiceSupport
import com.welrolix.sdkcore.utils.DispatchContinuation

/**
 * The send component of the chat input: sends the typed text and, where voice is supported, runs
 * speech recognition. The input view applies its states to it; the component reports the states it
 * moves to by itself through the state change callback, which returns the state actually applied.
 */
interface InputControllersHandler {
    val view: View

    /**
     * ReadoutSendView answers true for every voice support.
     */
    fun canSupport(voiceSupport: VoiceSupport): Boolean
    fun setVoiceSupport(voiceSupport: VoiceSupport)
    fun setUIConfig(config: SendCmpUIProvider?)
    /**
     * The callback's return value is the state actually in force, which may differ from the one
     * the control asked for.
     */
    fun setOnStateChange(onStateChange: (InputCmpState) -> InputCmpState)
    fun setSendClickListener(listener: View.OnClickListener?)
    fun setNoticeDispatcher(dispatcher: DispatchContinuation?)
    fun setSpeechedTextListener(listener: SpeechedTextListener?)
    fun enableSpeech(enable: Boolean)
    fun setViewEnabled(enabled: Boolean)
    fun applyState(state: InputCmpState, force: Boolean = false)
    fun onReadoutEnd()
    /**
     * In ReadoutSendView, pause cancels a running recognition, and clear also drops the speech
     * listener.
     */
    fun pause()
    fun clear()
}
