/*
 * Wraps a message type string as an inline value class; toString gives back the raw string.
 */
package com.garrilio.async.core

@JvmInline
value class MessageType(private val type: String) {
    override fun toString() = type
}
