/*
 * Defines the callbacks a chat session reports through: creation with an optional pre-chat form,
 * form submission results, queue position, operator acceptance, start, incoming and received
 * messages, closing or ending with a reason, unavailability and errors. Implementers must override
 * the abstract methods, while chatSessionUnavailable, operatorChanged, operatorTyping and
 * visitorInfoUpdated have empty default bodies and may be left out.
 */
package com.garrilio.bold.boldchat.core

import com.garrilio.bold.boldchat.visitor.api.Chat
import com.garrilio.bold.boldchat.visitor.api.EndedReason
import com.garrilio.bold.boldchat.visitor.api.PostChat
import com.garrilio.bold.boldchat.visitor.api.PreChat
import com.garrilio.bold.boldchat.visitor.api.UnavailableForm
import com.garrilio.core.Chatter
import com.garrilio.core.FormResults
import com.garrilio.core.UnavailableReason
import java.util.Date

interface BoldChatSessionListener {

    /**
     * preChat has a default but chat does not, so a caller that skips preChat must pass chat as a
     * named argument.
     */
    fun chatSessionCreated(preChat: PreChat? = null, chat: Chat?)
    fun formSubmissionResult(submissionData: FormResults?)
    fun chatAccepted(timestamp: Long, operator: Chatter?)
    fun queuePositionUpdate(position: Int, unavailableFormEnabled: Boolean)
    fun chatSessionStarted()
    fun chatSessionClosed()
    /**
     * Every parameter has a default, so a bare call reports EndedReason.Unknown with no post-chat
     * form or chat.
     */
    fun chatSessionEnded(endedReason: EndedReason = EndedReason.Unknown, postChat: PostChat? = null, chat: Chat? = null)

    fun chatSessionUnavailable(unavailableReason: UnavailableReason?,
                               unavailableForm: UnavailableForm?,
                               chat: Chat? = null) {}

    fun operatorChanged(operator: Chatter) {}
    fun operatorTyping(isTyping: Boolean) {}

    fun messageArrived(messageId: Long, message: String?, sender: String?, sent: Date?)
    fun messageReceived(messageId: Long, message: String?, sender: String?, sent: Date?)


    fun chatSessionError(code: Int, message: String? = null, data: Any? = null)

    fun visitorInfoUpdated(chatId: Long, visitorId: Long? = null) {}
}
