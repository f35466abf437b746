package com.welrolix.sdkcore.utils.network

/**
 * A request to url. Implementations give connect, which performs the request and returns the raw
 * body or the error in a Response for this request.
 */
abstract class HttpRequest(val url: String, val requestId: String? = null) {

    abstract val connect: () -> Response<ByteArray>

    fun logId() = "[$requestId] $url"
}
