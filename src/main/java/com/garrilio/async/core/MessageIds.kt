/*
 * Helpers for message ids, and for linking a reply type by its name to the type it answers.
 */
package com.garrilio.async.core

import java.util.UUID

/**
 * A fresh random UUID in its text form on each call.
 */
fun generateMessageId(): String = UUID.randomUUID().toString()

/**
 * A reply's type is the type it answers followed by "Response", e.g. "ChatStartResponse" answers
 * "ChatStart".
 * @return the answered type, null when this type is no reply
 */
fun MessageType.getResponseTo(): MessageType? =
    toString().takeIf { it.endsWith(ResponseSuffix) }?.let { MessageType(it.removeSuffix(ResponseSuffix)) }

private const val ResponseSuffix = "Response"
