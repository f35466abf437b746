package com.welrolix.convesationui.structure.history

/**
 * The keeper of the chat's history.
 */
interface ChatElementListener {

    /**
     * Asks for the stored elements from offset [from] in [direction]; the chunk is handed to
     * [callback], empty when there are no more.
     */
    fun onFetch(from: Int, direction: Int, callback: HistoryCallback)
}
