package com.welrolix.sdkcore.utils.network

import com.welrolix.sdkcore.utils.NRError

/**
 * The outcome of request: data on success, error on failure.
 */
class Response<T>(val request: HttpRequest, val data: T? = null, val error: NRError? = null)
