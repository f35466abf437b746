/*
 * Drives the sending of one outgoing message on a coroutine. send, resume and resumeDelayed all go
 * through start, which cancels any running job, marks the job in progress and launches a loop that
 * posts, waits the timeout and counts the post as unanswered. post must be set before the first
 * send, as it is lateinit. The count in unanswered survives cancel and resume, so a paused job
 * keeps its used retries.
 */
package com.garrilio.async

import com.garrilio.async.core.AsyncMessage
import com.garrilio.async.core.IncomingMessage
import com.garrilio.async.core.Message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cancel code of a job stopped for a while (pause): unlike other codes it leaves the status as it
 * is, so a job in progress can be resumed.
 */
internal const val Canceled = -1

internal fun AsyncMessage<*>.logDump() = "[type:$messageType],[id:$id],$this"

/**
 * Sends one message: posts it through [post] and waits [timeout] ms for its acknowledgement,
 * posting again until [retries] posts went unanswered, then completes with an error through
 * [completion]. Without [expectAck] it completes right after posting. The acknowledgement is
 * matched by the owner, who cancels the job and calls [completion].
 *
 * status: 0 waiting, 1 in progress, 2 done.
 */
internal class MessageJobData(val message: AsyncMessage<*>,
                              var retries: Int = 1,
                              var timeout: Long = 10_000L,
                              var expectAck: Boolean = true) {

    @Volatile
    var status = 0
    lateinit var post: (AsyncMessage<*>, String) -> Unit
    var completion: ((Message<*>, IncomingMessage?, String?) -> Unit)? = null

    private var job: Job? = null
    private var unanswered = 0

    fun send(scope: CoroutineScope) {
        unanswered = 0
        start(scope, 0L)
    }

    /**
     * Posts again the post that was stopped; earlier unanswered posts still count.
     */
    fun resume(scope: CoroutineScope) = start(scope, 0L)

    /**
     * Resumes after waiting the timeout.
     */
    fun resumeDelayed(scope: CoroutineScope) = start(scope, timeout)

    fun cancel(code: Int) {
        job?.cancel()
        if (code != Canceled) status = code
    }

    fun reduceRetries(max: Int) {
        // Only lowers: with retries 5, reduceRetries(2) gives 2, while reduceRetries(8) keeps 5.
        retries = minOf(retries, max)
    }

    private fun start(scope: CoroutineScope, wait: Long) {
        // Cancelling the previous job first keeps a single post loop running for this message.
        job?.cancel()
        status = 1
        job = scope.launch {
            delay(wait)
            // With retries 3 and timeout 10000, posts go out at 0, 10 and 20 s, and completion
            // comes at 30 s with "No ack after 3 posts"; with retries 0 or 1 there is one post.
            do {
                post(message, "Failed to send")
                if (!expectAck) break
                delay(timeout)
            } while (++unanswered < retries)
            status = 2
            // Without expectAck the error is null, so completion reports success with no incoming
            // message.
            completion?.invoke(message.payload, null, if (expectAck) "No ack after $unanswered posts" else null)
        }
    }

    override fun toString() = "MessageJobData:[status:$status],${message.logDump()}"
}
