/*
 * Performs a blocking GET on the calling thread and wraps either the body or the failure. The
 * connection is disconnected whether or not reading succeeds, and only I/O failures become a
 * connection_error.
 */
package com.welrolix.sdkcore.utils.network

import com.welrolix.sdkcore.utils.NRError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * A GET request to url. connect performs it and returns the body (an error status's body too, so
 * that its error JSON can be read), or the failure, in a Response for this request.
 */
open class HttpRequest(val url: String, val requestId: String? = null) {

    /**
     * It is a property holding a lambda, so a subclass can override it to supply its own Response.
     */
    open val connect: () -> Response<ByteArray> = {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // A status of 400 or more is read from errorStream. That stream can be null, which
                // leaves the data null; a 404, for example, gives its error body.
                val stream = if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) connection.inputStream else connection.errorStream
                Response(this, stream?.use { it.readBytes() })
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Malformed URLs also end up here, because MalformedURLException is an IOException.
            Response(this, error = NRError("connection_error", e.message))
        }
    }

    fun logId() = "[$requestId] $url"
}
