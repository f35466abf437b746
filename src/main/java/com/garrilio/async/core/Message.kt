/*
 * Base message whose content getter never returns null: with nothing stored, it calls the
 * subclass's defaultContent on every read and keeps nothing.
 */
package com.garrilio.async.core

import com.google.gson.annotations.SerializedName

abstract class Message<CONTENT: Content>(val type: MessageType = MessageType("Unknown"), open val id: String = "0", @SerializedName("content") protected var _content: CONTENT? = null) {

    val content: CONTENT get() = _content ?: defaultContent()

    protected abstract fun defaultContent(): CONTENT
}
