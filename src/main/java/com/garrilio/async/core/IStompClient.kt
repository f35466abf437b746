/*
 * Declares the STOMP client contract: connect to a destination, subscribe and unsubscribe topics
 * by id, send text, and disconnect with a status code.
 */
package com.garrilio.async.core

interface IStompClient {
    var listener: StompClientListener
    val isConnected: Boolean
    var enableAutoReconnection: Boolean

    fun connect(destination: String, timeout: Long = -1, heartBeat: Pair<Long, Long>? = null)
    fun disconnect(statusCode: Int, reason: String? = null)
    /**
     * Has an empty default body, so implementations without resources to free need not override
     * it.
     */
    fun release() {}
    fun subscribe(topic: String, id: String)
    fun unsubscribe(topic: String, id: String)
    fun send(topic: String, message: String, messageId: String? = null)
}
