/*
 * Chat message input that extends an autocomplete text field with a swappable send/voice control,
 * an upload button and tracking of input sessions. update() sets it up from ChatInputData: hints,
 * callbacks, typing monitoring and, when voice settings are given, the send component made by
 * sendCmpFactory, so the factory must be set before update() for that component to exist. Typed
 * text, speech-recognizer callbacks and dispatcher notifications all end in applyState, which
 * passes the state to the send component and sets the field's hint, IME options and enabled flag.
 * onInputStart and onInputEnd pair inputStarted/inputEnded events through the shared inputStarted
 * flag, and clear() tears everything down.
 */
package com.welrolix.convesationui.views.autocomplete

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.convesationui.R
import com.welrolix.convesationui.databinding.ChatAutocompleteViewBinding
import com.welrolix.convesationui.structure.CmpEvent
import com.welrolix.convesationui.structure.providers.InputCmpState
import com.welrolix.convesationui.structure.providers.InputControllersHandler
import com.welrolix.convesationui.structure.providers.ReadoutInputControllersHandler
import com.welrolix.convesationui.structure.providers.SendCmpUIProvider
import com.welrolix.nanoengine.model.configuration.VoiceSettings
import com.welrolix.nanoengine.model.configuration.VoiceSupport
import com.welrolix.nanoengine.model.conversation.statement.InputMethod
import com.welrolix.nanoengine.model.conversation.statement.UserInput
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.Notifiable
import com.welrolix.sdkcore.utils.Notification
import com.welrolix.sdkcore.utils.endsWithNewLine
import com.welrolix.sdkcore.utils.runMain
import com.welrolix.sdkcore.utils.visibility
import kotlin.properties.Delegates.observable
import kotlin.properties.Delegates.vetoable

class ChatAutocompleteView @JvmOverloads constructor(override val vContext:Context, attr: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) : AutocompleteView(vContext, attr, defStyleAttr),
    ChatInputViewProvider {

    companion object {
        /**
         * Delay in milliseconds after the last non-blank edit before typingStoppedRunnable ends
         * the input session.
         */
        const val TypingTimeout = 3000L
    }

    var chatViewBinding: ChatAutocompleteViewBinding

    override var onSend:((CharSequence) -> Unit)? = null
    override var onSendInput: ((UserInput) -> Unit)? = null

    override var noticeDispatcher: DispatchContinuation? = null

    /**
     * True between onInputStart and onInputEnd, so each session reports exactly one start and one
     * end event however many edits or speech results it has.
     */
    private var inputStarted: Boolean = false
    /**
     * Last method passed to onInputStart, compared there to detect a change of input source within
     * a session.
     */
    private var inputMethod: InputMethod? = null
    /**
     * Non-null only while typing monitoring is enabled by update(); it is re-posted after each
     * non-blank edit and cancelled in onInputEnd.
     */
    internal var typingStoppedRunnable: Runnable? = null
    override var sendCmpFactory: SendCmpUIProvider.SendCmpUIProviderFactory? = null

    override var listener: AutocompleteListener? = null
        set(value) {
            field = value
            // The error listener on the field follows whichever autocomplete listener is current,
            // including null.
            binding.bAutocomplete.setErrorListener(listener)
        }

    /**
     * By default the permission callback is answered with true straight away, so speech is enabled
     * without asking unless a host replaces this.
     */
    override var requestPermissions: ((String, ((Boolean) -> Unit)?) -> Unit)? = { _, onResult -> onResult?.invoke(true)}

    /**
     * Last state applied locally; applyState compares against it to skip repeated updates of the
     * field.
     */
    private var state: InputCmpState = InputCmpState.None

    override var uiConfig: AutocompleteViewUIConfig = ChatInputUIConfig(vContext)
        set(value) {
            field = value
            updateUI()
        }

    /**
     * The setter writes only while the field has no hint, so the first hint set stays; the getter
     * gives an empty string when none is set.
     */
    private var hint: CharSequence
        get() = binding.bAutocomplete.hint ?: ""
        set(value) {
            if (binding.bAutocomplete.hint == null)
                binding.bAutocomplete.hint = value
        }

    /**
     * Always reports a new empty Rect and ignores assignments.
     */
    override var visibleRect: Rect
        get() = Rect()
        set(_) {}

    override var inputListener: InputViewListener? = null
        set(value) {
            field = value
            binding.bAutocomplete.setErrorListener(listener)
        }

    override val notifier: Notifiable
        get() = notifiable

    /**
     * Only a real change of value reaches speechEnableChange, so setting the same value again asks
     * for no permission.
     */
    override var isSpeechEnabled by observable(false){ _, old, new ->  if (old != new) speechEnableChange(new) }
    /**
     * A null chat config counts as allowing upload; the click listener is added once on enabling
     * and removed on disabling.
     */
    override var isUploadEnabled by observable(false) { _, old, new -> if (old != new) {
            if (chatUIConfig?.showUpload != false) {
                chatViewBinding.inputUploadView.visibility(new)

                if (new && !chatViewBinding.inputUploadView.hasOnClickListeners()) {
                    chatViewBinding.inputUploadView.setOnClickListener { inputListener?.uploadTriggered() }
                } else if (new.not()) {
                    chatViewBinding.inputUploadView.setOnClickListener(null)
                }
            }
        }
    }

    override val isSpeechNotificationsEnabled: Boolean
        get() = chatUIConfig?.showSpeechSnackNotifications == true

    /**
     * Speech start applies Speech; speech end applies Send if the field holds non-blank text,
     * otherwise Idle. The private setter keeps these changes inside this class.
     */
    internal var speechStarted : Boolean by observable(false) { _ , old, new ->
        if (old != new) {
            applyState(if (new) InputCmpState.Speech
            else if (text.isNotBlank()) InputCmpState.Send
            else InputCmpState.Idle)
        }
    }
        private set

    override val view: View
        get() = this

    /**
     * Assigning a different handler clears the old one and moves its view out of the container
     * before the new view is added; assigning the same instance is vetoed, so its view is never
     * added twice.
     */
    private var sendView: InputControllersHandler? by vetoable(null) { _, old, new ->
        if (old != new) {
            old?.apply {
                clear()
                chatViewBinding.sendViewContainer.removeView(view)
            }
            new?.apply { chatViewBinding.sendViewContainer.addView(view) }
            return@vetoable true
        }

        false
    }

    /**
     * Handles the notification names listed here; onNotify moves work to the main thread because
     * every branch touches views.
     */
    private val notifiable = object : Notifiable {
        override fun notifications(): ArrayList<String> = arrayListOf("readout_end", "readout_start",
                "chat_interruption", "voice_stop_request",
                "on_chat_end")

        override fun onNotify(notification: Notification, dispatcher: DispatchContinuation) {

            Log.d("autocomplete", "Got notification for ${notification.notification}")

            runMain {
                when (notification.notification) {
                    "readout_end" -> onReadoutEnd()
                    "readout_start" -> applyState(InputCmpState.Readout)
                    "chat_interruption" -> pause()
                    "voice_stop_request" -> pause()
                    "on_chat_end" -> pause()
                }
            }
        }
    }

    /**
     * Partial and final results are written to the field only while speechStarted is true, so
     * results arriving after a stop or error are dropped.
     */
    private val speechedTextListener =  object : SpeechedTextListener {

        override fun onPartialResults(text: String) {
            Log.v("inputEvents", "onPartialResults: $text, speechStarted = ${speechStarted}")
            if (!speechStarted) return
            setText(text)
        }

        override fun onResults(text: String) {
            Log.v("inputEvents", "onResults: $text, speechStarted = ${speechStarted}")
            if (!speechStarted) return
            setText(text)
            // finalResults is true only when the recognizer returned non-empty text.
            inputListener?.speechEnded(finalResults = text.isNotEmpty())
            speechStarted = false
            // A non-blank recognized text keeps the session open until it is sent or cleared.
            endInputOnEmpty()
        }

        override fun onCancel() {
            Log.v("inputEvents", "onCancel")
            onStop()
        }

        override fun onStop() {
            // The guard makes speechEnded fire once, even if both onCancel and onStop arrive.
            if (isSpeechEnabled && speechStarted) {
                Log.v("inputEvents", "onStop")
                speechStarted = false
                inputListener?.speechEnded()
            }
            endInputOnEmpty()
        }

        override fun onPrepared() {
            inputListener?.speechStarted()
            // A started session is tagged as voice, so typing afterwards reports a source change.
            onInputStart(InputMethod.voice)
        }

        override fun onError(error: NRError) {
            speechStarted = false
            inputListener?.onError(error)
            endInputOnEmpty()
            // Forcing makes the passive state reach the field even when it equals the current
            // state.
            applyState(InputCmpState.getPassiveState(state),true)
        }

        private fun endInputOnEmpty() {
            if (inputContent().isBlank()) {
                onInputEnd()
            }
        }

        override fun onIdle() { super.onIdle()}

        override fun onReady() { super.onReady()}

        override fun onActive() {
            super.onActive()
        }

        override fun onStart() {
            // Setting speechStarted applies the Speech state through its observer.
            speechStarted = true
            sendView?.setViewEnabled(false)
            inputListener?.speechPreparing()
        }
    }



    init {
        // The chat layout is inflated into the inputViews container of the base class binding.
        chatViewBinding = ChatAutocompleteViewBinding.inflate(LayoutInflater.from(vContext), binding.inputViews)

        isClickable = false
        setInputViewListeners()
        // isSaveEnabled is overridden below, so this stores the flag on the text field.
        isSaveEnabled = true
    }

    override fun setListener(listener: ((CmpEvent) -> Unit)) {
        super<ChatInputViewProvider>.setListener(listener)
    }

    override fun update(data: ChatInputData) {
        Log.v("autocomplete", "update: with ChatInputData = $data")
        // Turning speech off first means a later isSpeechEnabled = true from initSendView counts
        // as a change and requests permission again.
        reset()

        setAutocomplete(data.autocompleteProvider)

        updateInputStates(data)

        // Without voice settings the current send component, if any, is kept as it is.
        data.voiceSettings?.apply { initSendView(this) }

        isUploadEnabled = data.uploadEnabled
        isEnabled = data.inputEnabled
        isAutocompleteEnabled = data.autocompleteEnabled

        // onSend wins when both are given; the callback not assigned keeps its earlier value.
        if (data.onSend != null) {
            onSend = data.onSend
        } else {
            onSendInput = data.onSendInput
        }

        // Disabling monitoring drops the runnable; an existing runnable is reused rather than
        // replaced.
        if (!data.typingMonitoringEnabled) {
            typingStoppedRunnable = null
        } else if (typingStoppedRunnable == null) {
            typingStoppedRunnable = Runnable { onInputEnd() }
        }
    }

    private fun updateInputStates(data: ChatInputData) {
        // A missing or blank idle hint falls back to the string resource, and the result is
        // written back into data.
        hint = data.inputHints.idleHint?.takeIf { it.isNotBlank() }
                ?: context.resources.getString(R.string.type_message_here)

        data.inputHints.idleHint = hint.toString()
        // Stores hints and autocomplete flags on the state values that applyState later reads;
        // None reuses the Idle hint.
        InputCmpState.Idle.update(hint.toString(), data.autocompleteEnabled)
        InputCmpState.None.update(InputCmpState.Idle.inputHint, data.autocompleteEnabled)
        InputCmpState.Send.autocompleteEnabled = data.autocompleteEnabled

        InputCmpState.Speech.inputHint = data.inputHints.speechHint
                ?: context.resources.getString(R.string.speech_hint)

        InputCmpState.Readout.update(data.inputHints.readoutHint ?: context.resources.getString(R.string.readout_hint), data.autocompleteEnabled)
    }

    override fun updateUI() {
        // Upload image and send config apply only when uiConfig is a ChatInputUIConfig.
        chatUIConfig?.apply {
            chatViewBinding.inputUploadView.setImageDrawable(uploadImage)
            sendView?.setUIConfig(sendCmpUIConfig)
        }
        super.updateUI()
    }

    override fun isSaveEnabled(): Boolean {
        return binding.bAutocomplete.isSaveEnabled
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.bAutocomplete.isSaveEnabled = enabled
    }

    private fun applyState(state: InputCmpState, forceState: Boolean = false) {
        // The send component gets every call, even repeated ones; locally, applyState(Send) twice
        // updates the field only the first time unless forced.
        sendView?.applyState(state = state, force = forceState)
        if (this.state == state && !forceState) return

        this.state = state
        isAutocompleteEnabled = state.autocompleteEnabled

        binding.bAutocomplete.apply {
            isEnabled = InputCmpState.isPassiveState(state)
            imeOptions = state.imeOptions
            setHint(state.inputHint)
        }
    }

    private fun initSendView(voiceSettings: VoiceSettings) {
        // A missing voice support is treated as None.
        val voiceSupport : VoiceSupport = voiceSettings.voiceSupport ?: VoiceSupport.None

        // a new send component is created only when the current one can't handle the voice support
        if (sendView?.canSupport(voiceSupport) != true) {
            sendView = sendCmpFactory?.create(context, voiceSupport)?.apply {
                chatUIConfig?.sendCmpUIConfig?.let { setUIConfig(it) }
                // The handler reports its state and receives the adjusted one back: Idle becomes
                // Send when the field has non-blank text, and a passive state reached during
                // speech also reports speechEnded.
                setOnStateChange {  state ->
                    var newState = state

                    if (state == InputCmpState.Idle && inputContent().isNotBlank()) {
                        newState = InputCmpState.Send
                    }

                    this@ChatAutocompleteView.applyState(newState)
                    if (InputCmpState.isPassiveState(newState) && speechStarted) {
                        inputListener?.speechEnded()
                    }
                    newState
                }

                // Clearing the text afterwards runs the blank-input path of the text watcher,
                // which only disables send because the session is already ended.
                setSendClickListener(OnClickListener {
                    Log.d("ChatAutocompleteView", "send view was clicked")
                    inputListener?.sendTriggered(inputContent())
                    onInputEnd()
                    clearText()
                })

                // The silence timeout applies only when the handler is a
                // ReadoutInputControllersHandler.
                voiceSettings.endSpeechSilenceTimeout?.let { (this as? ReadoutInputControllersHandler)?.setEndSpeechSilenceTimeout(it) }

                setNoticeDispatcher(this@ChatAutocompleteView.noticeDispatcher)
            }
        }

        // Runs for a new or reused handler; setting isSpeechEnabled from speechRecognition
        // triggers speechEnableChange when the value differs.
        sendView?.apply {
            setVoiceSupport(voiceSupport)
            this@ChatAutocompleteView.isSpeechEnabled = voiceSupport.speechRecognition
        }

    }

    private fun inputContent() = binding.bAutocomplete.text.toString()

    internal fun speechEnableChange(enabled: Boolean) {

        if (enabled) {

            Log.v("autocomplete", "requesting audio permissions")

            // A denial sets isSpeechEnabled to false, which re-enters this method with false
            // before the callback goes on to disable speech on the handler.
            requestPermissions?.invoke("SpeechRecognition") {
                if (it != enabled)
                    isSpeechEnabled = it

                sendView?.apply {
                    enableSpeech(it)
                    applyPassiveState(enabled = this@ChatAutocompleteView.isEnabled)
                    if (it) {
                        setSpeechedTextListener(speechedTextListener)
                    }
                }
            }

        } else {
            sendView?.apply { enableSpeech(false) }
            applyPassiveState(enabled = this.isEnabled)
        }
    }

    internal val chatUIConfig: ChatInputUIConfig?
        get() = uiConfig as? ChatInputUIConfig

    internal fun clearText() {
        // Assigns only when needed, avoiding an extra text-change callback on an already empty
        // field.
        if (text.isNotEmpty()) text = ""
    }

    override fun enable(enable: Boolean) {
        // Shows or hides the view; it does not change isEnabled.
        visibility(enable)
    }

    private fun reset() {
        isSpeechEnabled = false
    }

    override fun pause(){
        sendView?.pause()
        onInputEnd()
    }

    /**
     * The session is ended while inputListener is still set, so a pending inputEnded is delivered
     * before the listeners are dropped.
     */
    override fun clear() {
        sendView?.clear()
        onInputEnd()
        inputListener = null
        listener = null
        super.clear()
        noticeDispatcher?.unregister(notifiable)
        noticeDispatcher = null
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.bAutocomplete.isEnabled = enabled

        // The state is recomputed so the send component follows the new enabled flag.
        applyPassiveState(enabled)

    }

    private fun applyPassiveState(enabled: Boolean) {
        // Enabled with text "hi" gives Send, enabled and empty with speech on gives Idle, and
        // disabled gives None.
        applyState(if (enabled && text.isNotEmpty()) InputCmpState.Send
        else if (enabled && isSpeechEnabled) InputCmpState.Idle
        else InputCmpState.None)

    }

    internal fun enableSend(enable: Boolean) {

        // Does nothing while the view is disabled, so typing can't bring a disabled view into
        // Send, nor while speech runs, whose end applies the state.
        if (!isEnabled || speechStarted) return

        applyState(if (enable) InputCmpState.Send else if (isSpeechEnabled) InputCmpState.Idle else InputCmpState.None)
    }

    internal fun onInputEnd(){
        // Any pending typing timeout is cancelled even when no session is running.
        typingStoppedRunnable?.let { handler?.removeCallbacks(it) }
        if (inputStarted) {
            Log.d("userTyping", "onInputEnd: passing inputEnd event")
            inputListener?.inputEnded()
            inputListener?.typingEnded()
            inputStarted = false
        }
    }

    private fun onInputStart(method: InputMethod){
        // A later start within one session with another method reports a source change, e.g.
        // typing after voice, not a new start.
        if(!inputStarted) {
            Log.d("userTyping", "onInputStart: passing inputStart event, method = $method")
            inputListener?.inputStarted(method)
            inputListener?.typingStarted()
            inputStarted = true
        } else if (method != inputMethod) {
            inputListener?.inputSourceChanged(method)
        }
        inputMethod = method
    }

    private fun setInputViewListeners(){

        binding.bAutocomplete.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()

                // Whitespace-only text counts as blank, and blank text ending in a new line is
                // cleared.
                if (text.isBlank()) {
                    handleBlankInput(text)
                } else {
                    handleStateOnInput()
                }
            }

           private fun handleStateOnInput() {
               enableSend(true)
               // Text arriving while speech runs is tagged as voice input.
               onInputStart(if (speechStarted) InputMethod.voice else InputMethod.manuallyTyped)

               // Removing before posting leaves only the last edit's timer, so the session ends
               // 3000 ms after the last non-blank edit.
               typingStoppedRunnable?.apply {
                   Log.v("autocomplete", "setting typing timeout")

                   binding.bAutocomplete.handler?.apply {
                       removeCallbacks(typingStoppedRunnable)
                       postDelayed(typingStoppedRunnable, TypingTimeout)
                   }
               }
           }

            private fun handleBlankInput(text: String) {
                enableSend(false)
                onInputEnd()
                if (text.endsWithNewLine()) {
                    clearText()
                }
            }
        })

        binding.bAutocomplete.setOnClickListener { view: View ->
            run {

                Log.v("autocomplete", "got click event on input field focus = ${view.isFocused}")
                val hasFocus = view.isFocused

                // A click on the already focused field pauses the send component.
                if (hasFocus) sendView?.pause()

            }
        }

        binding.bAutocomplete.setOnFocusChangeListener { _, hasFocus: Boolean ->
            {
                Log.v("autocomplete", "got focus change on input field focus = $hasFocus")

                // The lambda is invoked immediately, so gaining focus pauses the send component.
                if (hasFocus) sendView?.pause()

            }()
        }
    }

    internal fun onReadoutEnd() {
        // Readout end is handled by the send component, which can report a new state through its
        // state-change callback.
        sendView?.onReadoutEnd()
    }
}
