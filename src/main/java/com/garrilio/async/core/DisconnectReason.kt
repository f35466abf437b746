/*
 * Turns a close status code and optional reason text into a named category, then maps that
 * category onto an EndedReason for listeners.
 */
package com.garrilio.async.core

import com.garrilio.bold.boldchat.visitor.api.EndedReason

class DisconnectReason(val statusCode: Int, val reason: String, val message: String? = null) {
    companion object {
        fun create(statusCode: Int, reason: String?): DisconnectReason {
            // For example, code 1000 with reason "user" gives UserDisconnected, 1000 with any
            // other reason (null included) gives EndpointDisconnected, 1002 or 11001 gives Error,
            // and any other code gives Unknown.
            val disconnectReason = when(statusCode) {
                // normal closure: initiated by the user or by the endpoint
                1000 -> if (reason == "user") "UserDisconnected" else "EndpointDisconnected"
                1002, 11001 -> "Error"
                else -> "Unknown"
            }

            // The raw reason text is kept in message.
            return DisconnectReason(statusCode, disconnectReason, reason)
        }
    }

    fun endedReason() = when (reason) {
        "Error" -> EndedReason.Disconnected
        "UserDisconnected" -> EndedReason.Visitor
        "EndpointDisconnected" -> EndedReason.Operator
        else -> EndedReason.Unknown
    }
}
