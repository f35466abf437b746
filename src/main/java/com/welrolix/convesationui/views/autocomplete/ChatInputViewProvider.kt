/*
 * The contract of the chat input: its view and context, the callbacks a send reaches, the listener
 * of input events, and switches for speech and upload. update applies a whole ChatInputData at
 * once, while enable, pause and clear act on the input as a whole.
 */
package com.welrolix.convesationui.views.autocomplete

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.welrolix.convesationui.structure.CmpEvent
import com.welrolix.convesationui.structure.providers.SendCmpUIProvider
import com.welrolix.nanoengine.model.conversation.statement.UserInput
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.Notifiable

/**
 * The chat's input component: a text field with a send component and optional speech and upload.
 */
interface ChatInputViewProvider {
    val vContext: Context
    val view: View
    val notifier: Notifiable
    var noticeDispatcher: DispatchContinuation?

    var onSend: ((CharSequence) -> Unit)?
    var onSendInput: ((UserInput) -> Unit)?
    var inputListener: InputViewListener?
    var sendCmpFactory: SendCmpUIProvider.SendCmpUIProviderFactory?

    /**
     * Asks for a permission by name; the callback gets whether it was granted.
     */
    var requestPermissions: ((String, ((Boolean) -> Unit)?) -> Unit)?
    var visibleRect: Rect
    var isSpeechEnabled: Boolean
    var isUploadEnabled: Boolean
    val isSpeechNotificationsEnabled: Boolean

    /**
     * The default drops the listener, so an input that sends no CmpEvents need not override it.
     */
    fun setListener(listener: (CmpEvent) -> Unit) {}
    fun update(data: ChatInputData)
    fun enable(enable: Boolean)
    fun pause()
    fun clear()
}
