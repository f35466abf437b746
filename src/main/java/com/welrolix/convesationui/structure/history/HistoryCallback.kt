/*
 * Receives the offset and direction with each chunk, so the receiver can place the chunk without
 * keeping its own record of the request.
 */
package com.welrolix.convesationui.structure.history

import com.welrolix.convesationui.structure.elements.StorableChatElement

/**
 * Receives a chunk of stored elements asked for by ChatElementListener.onFetch.
 */
interface HistoryCallback {
    fun onReady(from: Int, direction: Int, history: List<StorableChatElement>)
}
