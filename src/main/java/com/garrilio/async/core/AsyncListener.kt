/*
 * Adds four callbacks with empty default bodies to LiveChatListener, so implementers override only
 * the ones they need.
 */
package com.garrilio.async.core

import com.garrilio.bold.boldchat.visitor.api.EndedReason

interface AsyncListener: LiveChatListener {
    fun onMissedFetched(status: Int) {}
    fun chatEnded(endedReason: EndedReason) {}
    fun chatReconnected() {}
    fun lastReceivedIdUpdate(id: String) {}
}
