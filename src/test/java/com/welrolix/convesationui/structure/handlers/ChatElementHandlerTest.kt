/*
 * Tests two default methods of ChatElementHandler, using a handler that intercepts system elements
 * and records status updates. injectElement builds the element for a statement. If intercept
 * claims it, injectElement returns null before calling preInject; otherwise it runs preInject and
 * returns the element. updateStatus with a statement forwards only outgoing statements, passing
 * their element together with the status.
 */
package com.welrolix.convesationui.structure.handlers

import com.welrolix.convesationui.structure.elements.*
import com.welrolix.nanoengine.model.conversation.statement.*
import com.welrolix.sdkcore.model.SystemStatement
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatElementHandlerTest {

    private val updates = mutableListOf<Pair<ContentChatElement, Int>>()
    private val handler = object : ChatElementHandler {
        override fun intercept(element: ChatElement) = element is SystemChatElement
        override fun updateStatus(chatElement: ContentChatElement, status: Int) {
            updates += chatElement to status
        }
    }

    @Test
    fun interceptedElementsAreDroppedBeforePreInject() {
        var preInjected = 0
        assertNull(handler.injectElement(SystemStatement("joined")) { preInjected++ })
        assertEquals(0, preInjected)

        val request = StatementRequest("question")
        val element = handler.injectElement(request) { preInjected++ } as LocalChatElement
        assertEquals(1, preInjected)
        assertSame(request, element.chatStatement)
    }

    @Test
    fun updateStatusReachesOnlyOutgoingStatementsElements() {
        val outgoing = OutgoingStatement("sent")
        handler.updateStatus(outgoing, 2)
        handler.updateStatus(IncomingStatement("hi"), 3)
        handler.updateStatus(null, 4)

        assertEquals(1, updates.size)
        // The forwarded element carries the statement's id as its eId.
        assertEquals(outgoing.id, updates[0].first.eId)
        assertEquals(2, updates[0].second)
    }
}
