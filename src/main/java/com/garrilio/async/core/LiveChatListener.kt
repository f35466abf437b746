package com.garrilio.async.core

import com.garrilio.core.Chatter

/**
 * Every callback has an empty default body, so an implementer overrides only the events it handles
 * and the rest are ignored. error defaults to code 0 with null message and data, so it can be
 * called with no arguments.
 */
interface LiveChatListener {
    /**
     * The chat was successfully created
     */
    fun chatCreated() {}

    /**
     * A message was received from the company in case of an open chat
     *
     * @param message A message sent from company
     */
    fun messageReceived(messageId: String, message: String, timestamp: Long, sender: String) {}

    /**
     * A message was received from the company operator in case of an open chat
     *
     * @param message A message sent from company operator
     */
    fun messageArrived(messageId: String, message: String, timestamp: Long, sender: String) {}

    /**
     * A new agent joined the chat
     *
     * @param chatter A chatter entity
     *
     */
    fun operatorChanged(chatter: Chatter) {}

    /**
     * Error callback in any used function
     *
     * @param code the error code or 0 if the error has no code
     * @param message the error message
     * @param data an extra data that often treated as reason, if nothing passed the data will be null
     *
     */
    fun error(code: Int = 0, message: String? = null, data: Any? = null) {}

    /**
     * The agent's chat request has been received and is awaiting assignment to an agent.
     * You can then display an indication that chat is pending
     *
     */
    fun chatStarted() {}
}
