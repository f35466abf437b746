/*
 * The values live in a private map that is reached only through these methods.
 */
package com.welrolix.nanoengine

/**
 * Extra data, by key, passed along when a chat starts.
 */
class AccountInfo {

    private val extraData = mutableMapOf<String, Any>()

    fun addExtraData(vararg data: Pair<String, Any>) {
        // A key added again replaces its earlier value.
        extraData.putAll(data)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getExtraData(dataKey: String): T = extraData[dataKey] as T

    fun removeExtraData(dataKey: String) {
        extraData.remove(dataKey)
    }

    override fun toString() = "AccountInfo:$extraData"
}
