/*
 * Tests TTSCmp against a fake TTSController and a fake DispatchContinuation. The controller logs
 * each setter call as a string and captures the parser and service listener it is given. The
 * dispatcher records the notifications sent and the notifiables unregistered. Each test builds the
 * component with the fake engine and dispatcher. It then pushes key-value pairs through update,
 * sets a TTSConfig, fires engine callbacks or delivers notifications to the notifier, and checks
 * the logged calls.
 */
package com.welrolix.convesationui.structure.components

import com.welrolix.accessibility.voice.engines.textToSpeech.*
import com.welrolix.convesationui.bot.ReadoutMessage
import com.welrolix.nanoengine.model.conversation.statement.InputMethod
import com.welrolix.sdkcore.model.Parser
import com.welrolix.sdkcore.utils.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TTSCmpTest {

    private val calls = mutableListOf<String>()
    private var parser: Parser<Any, ReadoutMessage?>? = null
    private var listener: TTSServiceListener? = null
    private val engine = object : TTSController {
        override fun setSpeechRate(value: Float?) { calls += "rate $value" }
        override fun setPitch(value: Float?) { calls += "pitch $value" }
        override fun setLanguage(value: Locale?) { calls += "language $value" }
        override fun setVolume(value: Float?) { calls += "volume $value" }
        override fun setActive(active: Boolean) { calls += "active $active" }
        override fun setParser(parser: Parser<Any, ReadoutMessage?>) { this@TTSCmpTest.parser = parser }
        override fun setServiceListener(listener: TTSServiceListener?) { this@TTSCmpTest.listener = listener }
        override fun stop() { calls += "stop" }
        override fun clear() { calls += "clear" }
    }
    private val notices = mutableListOf<String>()
    private val unregistered = mutableListOf<Notifiable?>()
    private val dispatcher = object : DispatchContinuation {
        override fun notify(notification: Notification) { notices += notification.notification }
        override fun unregister(notifiable: Notifiable?) { unregistered += notifiable }
    }
    /**
     * The dispatcher is set here because the engine callbacks and clear both go through it.
     */
    private val cmp = TTSCmp(engine).apply { noticeDispatcher = dispatcher }

    @Test
    fun updateKeysAndConfigReachTheEngine() {
        // Rate, Pitch, Volume and language reach the matching setters. The active key gives true
        // for InputMethod.voice and false for any other value, the stop key calls stop, and an
        // unknown key does nothing. Locale.UK prints as en_GB.
        listOf("Rate" to 1.5f, "Pitch" to 0.5f, "Volume" to 0.2f, "language" to Locale.UK, TTSCmp.TTSActiveKey to InputMethod.voice,
                TTSCmp.TTSActiveKey to "manuallyTyped", TTSCmp.TTSStopKey to null, "unknown" to 1).forEach { cmp.update(it) }
        assertEquals(listOf("rate 1.5", "pitch 0.5", "volume 0.2", "language en_GB", "active true", "active false", "stop"), calls)
        // The component registers itself as the engine's service listener.
        assertSame(cmp, listener)

        calls.clear()
        // Setting config pushes all four values in the order rate, pitch, language, volume, which
        // differs from the update order above.
        cmp.config = TTSConfig().apply { speechRate = 2f; pitch = 3f; volume = 0.5f; language = Locale.FRANCE }
        assertEquals(listOf("rate 2.0", "pitch 3.0", "language fr_FR", "volume 0.5"), calls)
    }

    @Test
    fun theEngineReadsThroughTheGivenParserAndTheReadAlter() {
        // The engine is given a parser that delegates to this one. After setReadAlter, the same
        // captured parser goes through the alter, which here appends "!" before passing the
        // request on.
        cmp.update(TTSCmp.TTSParser to object : Parser<Any, ReadoutMessage?> {
            override fun parse(input: Any) = ReadoutMessage("read $input")
        })
        assertEquals("read a", parser!!.parse("a")!!.text)

        cmp.setReadAlter { request, read -> read(request.apply { message = ReadoutMessage("${message!!.text}!") }) }
        assertEquals("read b!", parser!!.parse("b")!!.text)
    }

    @Test
    fun engineEventsBecomeReadoutNotifications() {
        cmp.onStart()
        cmp.onEnd(true)
        // A normal end and an error both report "readout_end".
        cmp.onError(NRError("tts"))
        assertEquals(listOf("readout_start", "readout_end", "readout_end"), notices)
    }

    @Test
    fun stopsOnItsThreeNotificationsAndClears() {
        val notifier = cmp.notifier
        // The notifier listens for exactly these three notifications.
        assertEquals(listOf("readout_stop_request", "on_chat_end", "voice_stop_request"), notifier.notifications())
        (notifier.notifications() + "readout_start").forEach { notifier.onNotify(Notification(it), dispatcher) }
        // Each of the three makes the engine inactive, and the unrelated "readout_start" is
        // ignored, so there are three calls rather than four.
        assertEquals(List(3) { "active false" }, calls)

        calls.clear()
        // clear stops and clears the engine, unregisters the notifier and drops the dispatcher.
        cmp.clear()
        assertEquals(listOf("stop", "clear"), calls)
        assertEquals(listOf<Notifiable?>(notifier), unregistered)
        assertNull(cmp.noticeDispatcher)
    }
}
