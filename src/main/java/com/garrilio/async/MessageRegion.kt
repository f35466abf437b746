/*
 * Base store for the incoming and outgoing queues: a concurrent first-in first-out queue with a
 * pause flag that only poll reads, so peek, get, forEach and size still see every held item while
 * paused.
 */
package com.garrilio.async

import com.garrilio.async.core.MessageType

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A first-in first-out store of messages. While paused it keeps its messages, but poll() gives
 * none until processNext() goes on.
 */
internal abstract class MessageRegion<T> {

    protected val items = ConcurrentLinkedQueue<T>()

    /**
     * Volatile, so a pause set on one thread stops poll on another.
     */
    @Volatile
    private var paused = false

    protected abstract fun typeOf(item: T): MessageType

    open fun add(item: T): T? = item.also { items.add(it) }

    fun poll(): T? = if (paused) null else items.poll()

    fun peek(): T? = items.peek()

    /**
     * Scans from the head, so the oldest item of the type wins.
     */
    fun get(type: MessageType): T? = items.firstOrNull { typeOf(it) == type }

    fun forEach(action: (T) -> Unit) = items.forEach(action)

    fun size() = items.size

    fun isEmpty() = items.isEmpty()

    open fun pause() {
        paused = true
    }

    fun clear() = items.clear()

    open fun processNext() {
        paused = false
    }
}
