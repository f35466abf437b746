/*
 * Extends SendView with Android speech recognition and readout handling, driven by the state held
 * in the base view. A click in Idle creates a SpeechRecognizer whose listener reports start,
 * ready, partial text, final text or an error to the speeched text listener. Results and errors
 * destroy the recognizer without a cancel report. pause cancels it and reports onCancel. Each of
 * these sets recognizer back to null, so a non-null recognizer means a recognition is under way.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.convesationui.structure.providers.InputCmpState
import com.welrolix.convesationui.structure.providers.ReadoutInputControllersHandler
import com.welrolix.nanoengine.model.configuration.VoiceSupport
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.Notification

/**
 * The send button of a chat input with voice. While Idle with speech enabled a click starts speech
 * recognition and a click while listening ends it; the recognition is reported to the speeched text
 * listener. During a readout a click asks for the readout to stop.
 */
class ReadoutSendView(context: Context, attrs: AttributeSet?) : SendView(context, attrs), ReadoutInputControllersHandler {

    /**
     * False by default, so Idle shows the base image and stays disabled until enableSpeech(true)
     * is called.
     */
    private var speechEnabled = false
    private var speechedTextListener: SpeechedTextListener? = null
    /**
     * Null leaves silence handling to the recognizer. The value is in milliseconds, so 2000 ends
     * input after two seconds of silence.
     */
    private var endSpeechSilenceTimeout: Long? = null
    private var recognizer: SpeechRecognizer? = null

    /**
     * Accepts every voice support, including None, although the default factory builds this view
     * only when voice support is not None.
     */
    override fun canSupport(voiceSupport: VoiceSupport) = true

    override fun setEndSpeechSilenceTimeout(timeout: Long) {
        endSpeechSilenceTimeout = timeout
    }

    override fun setSpeechedTextListener(listener: SpeechedTextListener?) {
        speechedTextListener = listener
    }

    override fun enableSpeech(enable: Boolean) {
        speechEnabled = enable
        // Turning speech off also cancels a recognition in progress. Turning it on starts nothing.
        if (!enable) pause()
    }

    override fun onClicked() {
        when (state) {
            // With speech off, a click in Idle does nothing at all; the base send runs only in the
            // else branch.
            InputCmpState.Idle -> if (speechEnabled) startSpeech()
            // Asks the recognizer to finish. The outcome then arrives through onResults or
            // onError, and both of them destroy the recognizer.
            InputCmpState.Speech -> recognizer?.stopListening()
            // Does nothing when no dispatcher is set. This view only sends the request and does
            // not stop the readout itself.
            InputCmpState.Readout -> dispatcher?.notify(Notification("readout_stop_request"))
            else -> super.onClicked()
        }
    }

    /**
     * None is always disabled. Send, Speech and Readout are always enabled, so a click can send,
     * stop listening or stop a readout.
     */
    override fun isEnabledIn(state: InputCmpState) = when (state) {
        InputCmpState.None -> false
        InputCmpState.Idle -> speechEnabled
        else -> true
    }

    override fun imageOf(state: InputCmpState): Drawable? = when {
        state == InputCmpState.Readout ->
            uiConfig?.readoutImage ?: ContextCompat.getDrawable(context, android.R.drawable.ic_media_pause)
        // Kotlin's && binds tighter than ||, so this branch means Speech, or Idle with speech on.
        state == InputCmpState.Speech || state == InputCmpState.Idle && speechEnabled ->
            uiConfig?.speechImage ?: ContextCompat.getDrawable(context, android.R.drawable.ic_btn_speak_now)
        else -> super.imageOf(state)
    }

    /**
     * Cancels a running recognition.
     */
    override fun pause() {
        // This acts only when a recognizer exists, so onCancel is reported once per running
        // recognition, not on every pause.
        recognizer?.apply {
            cancel()
            destroy()
            recognizer = null
            speechedTextListener?.onCancel()
        }
    }

    override fun clear() {
        // pause runs before the listener is dropped, so the cancel report still reaches it.
        pause()
        speechedTextListener = null
        super.clear()
    }

    private fun startSpeech() {
        // onStart is reported before the recognizer exists, so it has already fired if creating or
        // starting the recognizer throws.
        speechedTextListener?.onStart()
        // This uses the view's context. Android requires SpeechRecognizer to be created and used
        // on the main thread.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(recognitionListener)
            startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // Enables onPartialResults, which forwards the current top guess each time it is
                // called.
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                // Added only when a timeout was set. The Long is put as a long extra.
                endSpeechSilenceTimeout?.let { putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, it) }
            })
        }
    }

    private fun endSpeech() {
        // Destroys without cancelling and reports nothing to the listener. It is used once a
        // result or error has already arrived.
        recognizer?.destroy()
        recognizer = null
    }

    /**
     * Returns the top candidate. A null bundle, a missing list or an empty list gives "", so
     * listeners never receive null text.
     */
    private fun Bundle?.firstResult() =
        this?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: ""

    private val recognitionListener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {
            // Enables the button once the recognizer is ready, so a click in Speech can reach
            // stopListening.
            setViewEnabled(true)
            speechedTextListener?.onPrepared()
        }

        override fun onPartialResults(partialResults: Bundle?) {
            speechedTextListener?.onPartialResults(partialResults.firstResult())
        }

        override fun onResults(results: Bundle?) {
            // Releases the recognizer first, so it is already null when onResults runs.
            endSpeech()
            speechedTextListener?.onResults(results.firstResult())
        }

        override fun onError(error: Int) {
            endSpeech()
            // The int is a SpeechRecognizer ERROR_ constant, such as ERROR_NO_MATCH. It is placed
            // in the message and also passed as NRError's third argument.
            speechedTextListener?.onError(NRError("speech_recognition_error", "Speech recognition failed with error $error", error))
        }

        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }
}
