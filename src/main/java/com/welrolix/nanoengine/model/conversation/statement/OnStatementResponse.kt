/*
 * The callback of a request: onResponse with the response, or onError with the error.
 */
package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.sdkcore.utils.NRError

/**
 * The answer to a request: its response, or the error that stopped it.
 */
interface OnStatementResponse {
    fun onResponse(response: StatementResponse)
    fun onError(error: NRError)
}
