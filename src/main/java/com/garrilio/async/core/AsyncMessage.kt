/*
 * Wraps a typed Message payload with optional application and sender fields, exposes the payload's
 * id and type, and prints itself as Gson JSON.
 */
package com.garrilio.async.core

import com.google.gson.Gson

data class AsyncMessage<out MT: Message<*>>(val application: String? = null,
                                            val payload: MT,
                                            val sender: String = "") {

    val id get() = payload.id
    val messageType get() = payload.type

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
