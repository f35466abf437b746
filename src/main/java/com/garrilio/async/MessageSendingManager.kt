/*
 * Manages outgoing messages in two ways and matches incoming acknowledgements to them. Queued jobs
 * run one at a time from the head: add starts the head, and each completion polls it and starts
 * the next, both under one lock. Parallel jobs are kept in a map with at most one per message
 * type, and they run only while the manager is active. activate starts or resumes those jobs, and
 * pause cancels the ones in progress. post and onMessageRemoved are callbacks set from outside,
 * and clear resets them to logging defaults.
 */
package com.garrilio.async

import android.util.Log

import com.garrilio.async.core.AsyncMessage
import com.garrilio.async.core.IncomingContent
import com.garrilio.async.core.IncomingMessage
import com.garrilio.async.core.Message
import com.garrilio.async.core.MessageType
import com.garrilio.async.core.getResponseTo
import com.welrolix.sdkcore.utils.IOScope

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private typealias messagePost = (AsyncMessage<*>, String) -> Unit
private typealias onMessageRemove = (Message<*>, IncomingMessage?, String?) -> Unit

private const val TAG = "MessagesManager"

internal class MessageSendingManager {

    /**
     * Lock shared by add and dequeue, so that checking or polling the head and calling processNext
     * never interleave.
     */
    private val syncObj = Any()
    private var active = AtomicBoolean(false)
    private val scope: CoroutineScope = IOScope()
    private val queue = MessageJobQueue(scope)

    internal val outgoing: MessageRegion<MessageJobData>
        get() = queue

    internal val incoming: MessageRegion<IncomingMessage>
        get() = incomingQueue

    /**
     * Messages handled independently of the queue, one per message type.
     */
    private val parallel = ConcurrentHashMap<MessageType, MessageJobData>()
    private val incomingQueue = IncomingQueue()

    /**
     * Null while paused, so send stores a parallel job without starting it, and activate starts it
     * later.
     */
    private val self
        get() = if (active.get()) this else null

    var post: messagePost = dummyPost()
    var onMessageRemoved: onMessageRemove = dummyOnMessageRemove()

    private fun dummyPost(): messagePost = { message, errMsg ->
        Log.d(TAG, "DummyPost | ${IllegalStateException("Post message function not set")}\n" +
                errMsg +" message "+ message.logDump()
        )
    }

    private fun dummyOnMessageRemove(): onMessageRemove = { message, ackMessage, errMessage ->
        Log.v(TAG, "Dummy onMessageRemoved impl, removed ${message.type} from queue due to: ${errMessage ?: ackMessage?.type ?: "unknown"}")
    }

    fun pause() {
        Log.v(TAG, "$this: pause: pausing all messages queues.")
        active.set(false)
        queue.pause()
        incomingQueue.pause()

        // Only parallel jobs with status 1 are cancelled here. Queued jobs are stopped through
        // queue.pause instead.
        processingStateAction { cancel(Canceled) }
    }

    fun activate() {
        Log.v(TAG, "$this: activate: resuming parallel messages handling.")
        active.set(true)

        // status 1: in progress
        parallel.values.forEach { md ->
            if (md.status == 1) md.resume(scope) else md.send(scope)
        }
    }

    private fun processingStateAction(block: MessageJobData.() -> Unit) {
        parallel.values.filter { it.status == 1 }.forEach(block)
    }

    private fun parallelJobCompletion(message: Message<*>, ackMessage: IncomingMessage? = null , error: String? = null) {
        Log.v(TAG, "removing parallel message $message")
        parallel.remove(message.type)
        onMessageRemoved(message, ackMessage, error)
    }

    /**
     * The message argument is ignored. Only the queue head is being processed, so completion
     * always removes the head.
     */
    private fun queuedJobCompletion(message: Message<*>, ackMessage: IncomingMessage? = null, error: String? = null) {
        dequeue(ackMessage, error)
    }

    private fun dequeue(ackMessage: Message<*>? = null, error: String? = null) { // here sync peek and dequeue
        synchronized(syncObj) {
            // If poll returns null while the queue is not empty, the queue is paused. That is why
            // the two cases log different warnings.
            val md = queue.poll() ?: return let {
                Log.w(TAG, if (queue.isEmpty())
                    "!!! Tried to dequeue from an empty/paused queue" else "queue paused")
            }

            Log.i(TAG, "Removing message ${md.message.payload.type} from queue due to: ${error ?: ackMessage?.type ?: "unknown"}")
            // The removal callback is launched on the scope, so it does not run while syncObj is
            // held.
            scope.launch { onMessageRemoved(md.message.payload, ackMessage as? IncomingMessage, error) }

            queue.processNext()
        }
    }

    fun onMessage(ackMessage: IncomingMessage): IncomingMessage? {
        Log.d(TAG, "$this: Received message [${ackMessage.type}] responses to type:${ackMessage.type.getResponseTo()} id:${ackMessage.responseTo}")

        // If the ack's type maps to a request type, that type's parallel job is tried before the
        // queue head. Otherwise only the head is tried.
        val md = ackMessage.type.getResponseTo()?.let {
            parallel[it] ?: peek()
        } ?: peek()

        // falls back to any parallel message the ack responds to
        (md?.takeIf { it.message.id == ackMessage.responseTo }
            ?: parallel.values.firstOrNull { it.message.id == ackMessage.responseTo })
            ?.let {
                it.cancel(2)
                it.completion?.invoke(it.message.payload, ackMessage, ackMessage.error)
                return null
            }?: let {
            Log.i(TAG, "$this: ack, do not match parallel executed nor queue top")
            return ackMessage
        }
    }


    fun addAll(messages: List<IncomingContent>): Boolean {
        return incomingQueue.addAll(messages)
    }

    fun add(incomingMessage: IncomingMessage): IncomingMessage? {
        return incomingQueue.add(incomingMessage)
    }

    fun add(element: MessageJobData) {

        Log.d(TAG, "Adding message to the queue: $element")
        element.post = post
        element.completion = ::queuedJobCompletion
        queue.add(element)

        synchronized(syncObj) {
            // Processing starts only if the new element is now the head, meaning the queue was
            // empty. Otherwise dequeue starts it later through processNext.
            if (peek() == element)
                queue.processNext()
        }
    }

    fun send(element: MessageJobData) {
        Log.d(TAG, "$this: Adding message to the parallel map: $element")

        // Any existing job of the same type is cancelled with 2 and replaced in the map.
        parallel[element.message.messageType]?.cancel(2)

        val type = element.message.messageType
        element.post = post
        element.completion = ::parallelJobCompletion
        self?.let { element.send(it.scope) }

        parallel[type] = element
    }

    /**
     * Each queued job gets one fewer retry, a zero timeout and no expected ack.
     */
    private fun fastSendAll() {
        Log.v(TAG, "softClear: in queue: ${queue.size()} messages")
        queue.forEach {
            it.reduceRetries(1)
            it.timeout = 0L
            it.expectAck = false
        }
    }

    fun clear() {
        Log.v(TAG, "$this: clear: in queue: ${queue.size()} messages")
        // The scope is cancelled before the structures are emptied. pause then marks the manager
        // inactive, and the callbacks are reset last.
        scope.cancel()
        queue.clear()
        parallel.clear()
        incoming.clear()
        pause()
        onMessageRemoved = dummyOnMessageRemove()
        post = dummyPost()
    }

    /**
     * Returns the head only when no type is given or the head's payload type matches; otherwise it
     * returns null.
     */
    private fun peek(type: MessageType? = null): MessageJobData? {
        return queue.peek()?.let {
            it.takeIf { type == null || it.message.payload.type == type }
        }
    }

    fun emptyQueue(): Boolean {
        return queue.isEmpty()
    }

    internal fun queueSize() : Int {
        return queue.size()
    }

    internal fun inProcessCount() : Int {
        // Adds the queue head to the parallel jobs. A null head is not counted because of the safe
        // call.
        return (parallel.values + peek()).count { it?.status == 1 }
    }

    /**
     * Parallel jobs take priority over queued jobs of the same type.
     */
    fun get(messageType: MessageType): MessageJobData? {
        return parallel[messageType] ?: queue.get(messageType)
    }

    fun resumeDelayed(messageType: MessageType) {
        get(messageType)?.resumeDelayed(scope)
    }

    fun count(): Int {
        return parallel.size + queue.size()
    }

}
