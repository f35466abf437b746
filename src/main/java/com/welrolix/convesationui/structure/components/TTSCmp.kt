/*
 * Wraps a TTSController as a chat component. Every controller call goes straight to the wrapped
 * engine, while keyed update pairs become engine settings. The engine's start, end and error
 * callbacks are relayed as readout notifications through the attached dispatcher. Each update
 * registers this object as the engine's service listener. The notifier stops readout on stop or
 * chat-end notifications, and clear tears down engine, parser, config callback and dispatcher
 * registration.
 */
package com.welrolix.convesationui.structure.components

import android.util.Log
import com.welrolix.accessibility.voice.engines.textToSpeech.TTSController
import com.welrolix.accessibility.voice.engines.textToSpeech.TTSServiceListener
import com.welrolix.convesationui.bot.ReadoutMessage
import com.welrolix.nanoengine.model.conversation.statement.InputMethod
import com.welrolix.sdkcore.model.Parser
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.Notifiable
import com.welrolix.sdkcore.utils.Notification
import java.util.Locale

class TTSCmp(private val ttsEngine : TTSController):
        ChatComponent<Pair<String, Any?>>,
        TTSController by ttsEngine,
        TTSServiceListener {

    override var noticeDispatcher: DispatchContinuation? = null

    var config : TTSConfig? = null
        set(value) {
            field = value
            value?.let { config ->
                config.toTTSConfig?.let {
                    ttsEngine.setSpeechRate(it.getSpeechRate())
                    ttsEngine.setPitch(it.getPitch())
                    ttsEngine.setLanguage(it.getLanguage())
                    ttsEngine.setVolume(it.getVolume())
                }
            }
        }

    private val readParser = TTSReadParser()
    /**
     * Passes the hook to readParser, the same instance later installed as the engine's parser
     * under the parser key.
     */
    fun setReadAlter(alter: ((ReadRequest, (ReadRequest) -> Unit) -> Unit)? = null) = readParser.setReadAlter(alter)

    override fun update(data: Pair<String, Any?>) {
        // Each branch casts the second value to the type its key needs, so a pair like ("Rate", 1)
        // holding an Int throws ClassCastException; an unknown key changes no setting.
        when(data.first) {
            "language" -> {
                ttsEngine.setLanguage(data.second as Locale)
            }
            "Rate" -> {
                ttsEngine.setSpeechRate(data.second as Float)
            }
            "Pitch" -> {
                ttsEngine.setPitch(data.second as Float)
            }
            "Volume" -> {
                ttsEngine.setVolume(data.second as Float)
            }

            TTSActiveKey -> {
                // The engine is active only when the value matches the voice input method;
                // otherwise it is deactivated.
                ttsEngine.setActive(InputMethod.voice.sameAs(data.second))
            }
            TTSStopKey -> {
                ttsEngine.stop()
            }
            TTSParser -> {
                // The shared readParser wraps the given parser and is itself handed to the engine,
                // so the alter hook and later cancel calls act on what the engine reads.
                ttsEngine.setParser(readParser.also {
                    it.setParser(data.second as Parser<Any, ReadoutMessage?>)
                })
            }
        }

        // Runs after every update whatever the key, which makes this component the receiver of
        // onStart, onEnd and onError.
        ttsEngine.setServiceListener(this)
    }

    override fun clear() {
        // stop is delegated to the engine, so it halts before being cleared; unregistering must
        // precede nulling the dispatcher, since it needs that reference.
        stop()
        ttsEngine.clear()
        readParser.release()
        config?.onPropChanged(null)
        noticeDispatcher?.unregister(notifier)
        noticeDispatcher = null
    }

    override fun pause() {
        super.pause()
        ttsEngine.stop()
    }

    override fun onStart() {
        Log.d("TTSCmp","Got read onStart event passing ReadoutStart notification")
        noticeDispatcher?.notify(Notification("readout_start"))
    }

    override fun onEnd(hasFinished: Boolean) {
        // Finished and interrupted readouts both produce readout_end; hasFinished is only logged.
        Log.d("TTSCmp","Got read onEnd event, did finish = $hasFinished, passing ReadoutEnd notification")
        noticeDispatcher?.notify(Notification("readout_end"))
    }

    override fun onError(error: NRError) {
        // An error is also reported as readout_end, with no separate error notification.
        Log.e("TTSCmp","Got read onError event, $error\npassing ReadoutEnd notification")
        noticeDispatcher?.notify(Notification("readout_end"))
    }

    override val notifier: Notifiable = object : Notifiable {
        override fun onNotify(notification: Notification, dispatcher: DispatchContinuation) {
            Log.v("TTSCmp","onNotify: ${notification.notification}")
            // Each of the three declared names cancels pending parsing and deactivates the engine;
            // any other name is ignored.
            when(notification.notification) {
                "readout_stop_request", "on_chat_end", "voice_stop_request" -> {
                    readParser.cancel()
                    ttsEngine.setActive(false)
                }
            }
        }

        // The names this notifier subscribes to; they must match the cases handled in onNotify.
        override fun notifications(): ArrayList<String> = arrayListOf("readout_stop_request", "on_chat_end", "voice_stop_request")
    }

    companion object {
        const val AlterWaitTimeout = 20000L

        const val TTSActiveKey = "Active"
        const val TTSStopKey = "Stop"
        const val TTSParser = "parser"
    }


}
