/*
 * Holds event parameters in a map that is exposed for property delegation.
 */
package com.welrolix.sdkcore.model

/**
 * The parameters of one tracked event. Subclasses declare each parameter as a property delegated to
 * this map (paramsDelegate or getParamsDelegate()), so it is stored under the property's name; a
 * parameter not set reads as null.
 */
open class EventParams(val trackKey: String) {

    /**
     * withDefault makes a delegated read of an unset key return null instead of throwing.
     */
    private val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>().withDefault { null }

    fun getParamsDelegate() = params

    val paramsDelegate
        @JvmName("paramsDelegate") get() = params
}
