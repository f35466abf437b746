package com.welrolix.sdkcore.utils

/**
 * An SDK error: a code naming the kind of failure, a reason, and optional extra data (a request, an
 * exception, a description). Every field has a default, so Gson can read one from error JSON.
 */
data class NRError(var errorCode: String? = null, var reason: String? = null, var data: Any? = null) {

    /**
     * Replaces the extra data and returns this error, for chaining.
     */
    fun data(data: Any?): NRError = apply { this.data = data }
}
