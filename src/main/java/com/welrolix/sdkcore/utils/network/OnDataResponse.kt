/*
 * A callback that carries the Type of the body. A Type keeps generic parameters, such as a List of
 * a model, that a Class would lose. Failures go to onError instead of onResponse.
 */
package com.welrolix.sdkcore.utils.network

import com.welrolix.sdkcore.utils.NRError
import java.lang.reflect.Type

/**
 * Receives a request's outcome, with the body converted to type. typeAdapter, when set, is a Gson
 * adapter registered for type.
 */
interface OnDataResponse<T> {
    val type: Type
    val typeAdapter: Any?
        get() = null

    fun onResponse(response: Response<T>)
    fun onError(error: NRError)
}
