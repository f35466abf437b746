/*
 * Enum of the parties or events a chat's end is put down to.
 */
package com.garrilio.bold.boldchat.visitor.api

/**
 * Who or what ended a chat session.
 */
enum class EndedReason {
    Unknown, Visitor, Operator, Disconnected
}
