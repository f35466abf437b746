/*
 * Tests ChatAutocompleteView, the chat input bar made of a text field, a send view that can also
 * drive readout or speech, and an upload button. Every InputViewListener callback and every
 * notification the view dispatches is logged as a string in events, so each test asserts the exact
 * order. inputView builds the view inside the activity and wires the send factory, the listener
 * and the dispatcher. It then runs an optional setup and only afterwards calls update with the
 * chosen voice support, so hooks set in setup are in place when the voice settings apply.
 */
package com.welrolix.convesationui.views.autocomplete

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import com.welrolix.convesationui.R
import com.welrolix.convesationui.structure.providers.SendCmpUIProvider
import com.welrolix.convesationui.views.ReadoutSendView
import com.welrolix.convesationui.views.SendView
import com.welrolix.nanoengine.model.configuration.VoiceSettings
import com.welrolix.nanoengine.model.configuration.VoiceSupport
import com.welrolix.nanoengine.model.conversation.statement.InputMethod
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.Notifiable
import com.welrolix.sdkcore.utils.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatAutocompleteViewTest {
    /**
     * The shared ordered log of listener callbacks and dispatched notification names.
     */
    private val events = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val inputEvents = object : InputViewListener {
        override fun inputStarted(method: InputMethod) { events += "inputStarted:$method" }
        override fun inputEnded() { events += "inputEnded" }
        override fun typingStarted() { events += "typingStarted" }
        override fun typingEnded() { events += "typingEnded" }
        override fun sendTriggered(text: String) { events += "send:$text" }
        override fun uploadTriggered() { events += "upload" }
        override fun speechEnded(finalResults: Boolean) { events += "speechEnded:$finalResults" }
        override fun onError(error: NRError) { events += "error" }
    }

    private val dispatcher = object : DispatchContinuation {
        override fun notify(notification: Notification) { events += notification.notification }
        override fun unregister(notifiable: Notifiable?) {}
    }

    private fun inputView(support: VoiceSupport = VoiceSupport.None, data: ChatInputData = ChatInputData(),
                          setup: ChatAutocompleteView.() -> Unit = {}) = ChatAutocompleteView(activity).apply {
        activity.setContentView(this)
        sendCmpFactory = SendCmpUIProvider.SendCmpUIProviderFactory
        inputListener = inputEvents
        noticeDispatcher = dispatcher
        setup()
        // The chosen voice support is written into the given data before update, replacing any
        // voiceSettings it carried.
        update(data.apply { voiceSettings = VoiceSettings(support) })
    }

    private val ChatAutocompleteView.field get() = binding.bAutocomplete
    /**
     * The send view is the first child of sendViewContainer, and the editable field is
     * binding.bAutocomplete.
     */
    private val ChatAutocompleteView.sendView get() = chatViewBinding.sendViewContainer.getChildAt(0) as SendView
    private fun ChatAutocompleteView.notify(name: String) = notifier.onNotify(Notification(name), dispatcher)
    /**
     * Advances the main looper clock by ms and runs whatever falls due, which drives the typing
     * timeouts and posted work.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun string(id: Int) = activity.getString(id)
    private fun recognition(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun typedTextIsSentFromTheSendView() {
        val view = inputView()
        view.field.setText("hello")
        view.sendView.performClick()

        // One send produces the input and typing start events, then the send with its text, then
        // both end events. The field is cleared afterwards.
        assertEquals(listOf("inputStarted:manuallyTyped", "typingStarted", "send:hello", "inputEnded", "typingEnded"), events)
        assertEquals("", view.text.toString())
    }

    @Test
    fun typingStartsOnceAndEndsOnBlankInputNewlineOrTimeout() {
        val view = inputView(data = ChatInputData(typingMonitoringEnabled = true))
        // The send view stays disabled while the field is empty.
        assertFalse(view.sendView.isEnabled)
        view.field.setText("a")
        view.field.append("b")
        assertTrue(view.sendView.isEnabled)
        assertEquals(listOf("inputStarted:manuallyTyped", "typingStarted"), events)

        // Blank text ends both input and typing, and disables the send view again.
        view.field.setText(" ")
        assertEquals(listOf("inputStarted:manuallyTyped", "typingStarted", "inputEnded", "typingEnded"), events)
        assertFalse(view.sendView.isEnabled)

        events.clear()
        view.field.setText("a")
        // A newline ends the input without any send event and clears the field.
        view.field.setText("\n")
        assertEquals("", view.text.toString())
        assertEquals(listOf("inputStarted:manuallyTyped", "typingStarted", "inputEnded", "typingEnded"), events)

        events.clear()
        view.field.setText("c")
        // "d" arrives 2000 ms after "c" and restarts the timeout. 2999 ms after "d" only the two
        // start events exist, and at 3000 ms the end events come. The typing timeout therefore
        // runs 3000 ms from the last change.
        idle(2000)
        view.field.append("d")
        idle(2999)
        assertEquals(2, events.size)
        idle(1)
        assertEquals(listOf("inputStarted:manuallyTyped", "typingStarted", "inputEnded", "typingEnded"), events)
    }

    @Test
    fun hintsFollowTheStateAndTheFirstIdleHintIsKept() {
        // With no hints given, the idle hint is the type_message_here string.
        assertEquals(string(R.string.type_message_here), inputView().field.hint)

        val view = inputView(VoiceSupport.Full, ChatInputData(ChatInputData.InputHints(idleHint = "Ask")))
        val next = ChatInputData(ChatInputData.InputHints(idleHint = "Other"), voiceSettings = VoiceSettings(VoiceSupport.Full))
        // The first idle hint, "Ask", survives a later update. The next line shows update also
        // writes "Ask" back into the new data's inputHints.
        view.update(next)
        assertEquals("Ask", view.field.hint)
        assertEquals("Ask", next.inputHints.idleHint)

        // readout_start shows the readout hint and disables the field. A send click then
        // dispatches readout_stop_request instead of sending.
        view.notify("readout_start")
        assertEquals(string(R.string.readout_hint), view.field.hint)
        assertFalse(view.field.isEnabled)
        view.sendView.performClick()
        assertEquals(listOf("readout_stop_request"), events)
        view.notify("readout_end")
        assertEquals("Ask", view.field.hint)
        assertTrue(view.field.isEnabled)

        // With Full voice support, a click while the field is empty starts speech and shows the
        // speech hint.
        view.sendView.performClick()
        assertEquals(string(R.string.speech_hint), view.field.hint)
    }

    @Test
    fun refusedPermissionTurnsSpeechOffAgain() {
        val asked = mutableListOf<String>()
        // The permission hook records the permission name and answers false at once.
        val view = inputView(VoiceSupport.SpeechRecognition) { requestPermissions = { name, result -> asked += name; result?.invoke(false) } }
        assertEquals(listOf("SpeechRecognition"), asked)
        // After the refusal speech is off again, and the send view stays disabled because the
        // field is empty.
        assertFalse(view.isSpeechEnabled)
        assertFalse(view.sendView.isEnabled)
    }

    @Test
    fun speechResultsFillTheFieldOnlyWhileSpeechRuns() {
        val view = inputView(VoiceSupport.SpeechRecognition)
        // SpeechRecognition support makes the send view a ReadoutSendView.
        assertTrue(view.sendView is ReadoutSendView)
        view.sendView.performClick()
        // Idling runs the posted recognizer start, so the latest shadow recognizer exists.
        idle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        // Partial results are written into the field while it is disabled.
        recognizer.triggerOnPartialResults(recognition("hel"))
        assertEquals("hel", view.text.toString())
        assertFalse(view.field.isEnabled)
        assertEquals(string(R.string.speech_hint), view.field.hint)

        recognizer.triggerOnResults(recognition("hello"))
        // After the final results, a late partial result is ignored. The log shows a voice input
        // start, a typing start and speechEnded true, with no send.
        recognizer.triggerOnPartialResults(recognition("late"))
        assertEquals("hello", view.text.toString())
        assertTrue(view.field.isEnabled)
        assertEquals(listOf("inputStarted:voice", "typingStarted", "speechEnded:true"), events)
    }

    @Test
    fun speechErrorResetsToThePassiveState() {
        val view = inputView(VoiceSupport.SpeechRecognition)
        view.sendView.performClick()
        idle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // An error logs one error event and leaves the field empty, ignoring later partial
        // results. The field is re-enabled and the send view is deselected but enabled.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        recognizer.triggerOnPartialResults(recognition("late"))

        assertEquals("", view.text.toString())
        assertEquals(listOf("error"), events)
        assertTrue(view.field.isEnabled)
        assertFalse(view.sendView.isSelected)
        assertTrue(view.sendView.isEnabled)
    }

    @Test
    fun uploadButtonIsShownAndWiredOnlyWhileEnabled() {
        val view = inputView(data = ChatInputData(uploadEnabled = true))
        val upload = view.chatViewBinding.inputUploadView
        assertEquals(View.VISIBLE, upload.visibility)
        // A click on the visible upload button fires the upload callback.
        upload.performClick()
        assertEquals(listOf("upload"), events)

        // Turning upload off hides the button and removes its click listener.
        view.isUploadEnabled = false
        assertEquals(View.GONE, upload.visibility)
        assertFalse(upload.hasOnClickListeners())

        // A uiConfig with showUpload false keeps the button GONE even when upload is enabled.
        view.uiConfig = ChatInputUIConfig(activity).apply { showUpload = false }
        view.isUploadEnabled = true
        assertEquals(View.GONE, upload.visibility)
    }

    @Test
    fun pauseNotificationsEndTheInputAndStopSpeech() {
        val view = inputView(VoiceSupport.SpeechRecognition)
        // Each of these three notifications ends a typed input: the log shows both start events
        // followed by both end events.
        for (name in listOf("chat_interruption", "voice_stop_request", "on_chat_end")) {
            events.clear()
            view.field.setText(name)
            view.notify(name)
            assertEquals(listOf("inputStarted:manuallyTyped", "typingStarted", "inputEnded", "typingEnded"), events)
        }

        view.field.setText("")
        // Starting speech from an empty field; voice_stop_request then ends it with speechEnded
        // false and re-enables the field.
        view.sendView.performClick()
        idle()
        events.clear()
        view.notify("voice_stop_request")
        assertEquals(listOf("speechEnded:false"), events)
        assertTrue(view.field.isEnabled)
    }
}
