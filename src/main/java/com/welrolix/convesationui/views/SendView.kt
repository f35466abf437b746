/*
 * An image button for chat inputs with no voice support. applyState records the state and derives
 * enablement, selection and image from it, and subclasses change the result by overriding
 * isEnabledIn, imageOf and onClicked. setUIConfig re-applies the current state so a new image
 * shows at once. clear drops the callbacks but keeps the state and the look.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.convesationui.structure.providers.InputCmpState
import com.welrolix.convesationui.structure.providers.InputControllersHandler
import com.welrolix.convesationui.structure.providers.SendCmpUIProvider
import com.welrolix.nanoengine.model.configuration.VoiceSupport
import com.welrolix.sdkcore.utils.DispatchContinuation
import unnamed.SpeecherImageView

/**
 * The send button of a chat input without voice: enabled and sending only in the Send state.
 */
open class SendView(context: Context, attrs: AttributeSet?) : SpeecherImageView(context, attrs), InputControllersHandler {

    override val view: View
        get() = this

    /**
     * Only applyState writes this, so enablement and image always follow from the last state
     * applied.
     */
    protected var state = InputCmpState.None
        private set

    protected var uiConfig: SendCmpUIProvider? = null
    protected var stateListener: ((InputCmpState) -> InputCmpState)? = null
    protected var dispatcher: DispatchContinuation? = null
    private var sendClickListener: OnClickListener? = null

    init {
        // Every click goes through onClicked, so a click in any state but Send is dropped, even if
        // setViewEnabled turned the view on.
        setOnClickListener { onClicked() }
        // This runs before any config is set, so the image falls back to the platform send icon.
        applyState(InputCmpState.None, true)
    }

    protected open fun onClicked() {
        if (state == InputCmpState.Send) sendClickListener?.onClick(this)
    }

    override fun canSupport(voiceSupport: VoiceSupport) = voiceSupport == VoiceSupport.None

    override fun setVoiceSupport(voiceSupport: VoiceSupport) {}

    override fun setUIConfig(config: SendCmpUIProvider?) {
        uiConfig = config
        applyState(state, true)
    }

    override fun setOnStateChange(onStateChange: (InputCmpState) -> InputCmpState) {
        stateListener = onStateChange
    }

    override fun setSendClickListener(listener: OnClickListener?) {
        sendClickListener = listener
    }

    override fun setNoticeDispatcher(dispatcher: DispatchContinuation?) {
        this.dispatcher = dispatcher
    }

    override fun setSpeechedTextListener(listener: SpeechedTextListener?) {}

    override fun enableSpeech(enable: Boolean) {}

    /**
     * Sets enablement apart from the state; the next applyState overwrites it with isEnabledIn.
     */
    override fun setViewEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun applyState(state: InputCmpState, force: Boolean) {
        this.state = state
        isEnabled = isEnabledIn(state)
        isSelected = state == InputCmpState.Speech
        setImageDrawable(imageOf(state))
    }

    protected open fun isEnabledIn(state: InputCmpState) = state == InputCmpState.Send

    protected open fun imageOf(state: InputCmpState): Drawable? =
        uiConfig?.sendImage ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_send)

    /**
     * Leaves the Readout state for the passive state the input adjusts it to.
     */
    override fun onReadoutEnd() {
        // The listener maps Idle to the state to apply; with no listener the view goes to Idle.
        // Outside Readout nothing changes.
        if (state == InputCmpState.Readout) applyState(stateListener?.invoke(InputCmpState.Idle) ?: InputCmpState.Idle)
    }

    override fun pause() {}

    override fun clear() {
        sendClickListener = null
        stateListener = null
        dispatcher = null
    }
}
