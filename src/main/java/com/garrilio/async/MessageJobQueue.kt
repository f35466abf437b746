/*
 * Ties the pause state of the shared store to the head job. Pausing stops its coroutine but leaves
 * its status alone, and processNext starts it again on the scope given here.
 */
package com.garrilio.async

import kotlinx.coroutines.CoroutineScope

/**
 * Outgoing jobs run one at a time: only the head is started, by processNext().
 */
internal class MessageJobQueue(private val scope: CoroutineScope) : MessageRegion<MessageJobData>() {

    override fun typeOf(item: MessageJobData) = item.message.messageType

    /**
     * Also stops the head's job; it stays in progress, and processNext() resumes it.
     */
    override fun pause() {
        super.pause()
        peek()?.takeIf { it.status == 1 }?.cancel(Canceled)
    }

    /**
     * Ends a pause and runs the head: a job in progress is resumed, any other is sent.
     */
    override fun processNext() {
        super.processNext()
        // Status 1 resumes and keeps the count of unanswered posts; status 0 or 2 sends afresh
        // with the count reset.
        peek()?.let { if (it.status == 1) it.resume(scope) else it.send(scope) }
    }
}
