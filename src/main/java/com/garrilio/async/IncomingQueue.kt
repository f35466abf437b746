/*
 * Holds incoming messages in arrival order and drops repeats: add checks the held items by
 * equality before handing the message to the base store. addAll wraps each content in a message
 * and tries every one, because map runs all the adds before any checks the results.
 */
package com.garrilio.async

import com.garrilio.async.core.IncomingContent
import com.garrilio.async.core.IncomingMessage

/**
 * Incoming messages in order of arrival, each once: a message equal to one held (same type and
 * content id) is not added again.
 */
internal class IncomingQueue : MessageRegion<IncomingMessage>() {

    /**
     * Lets get(type) find the first held message of a type.
     */
    override fun typeOf(item: IncomingMessage) = item.type

    /**
     * @return the message when it was added, null when an equal one is already held
     */
    override fun add(item: IncomingMessage): IncomingMessage? =
        if (items.contains(item)) null else super.add(item)

    /**
     * Adds each content as a message of its own.
     * @return true when any of them was added
     */
    fun addAll(contents: List<IncomingContent>): Boolean =
        contents.map { add(IncomingMessage(content = it)) != null }.any { it }
}
