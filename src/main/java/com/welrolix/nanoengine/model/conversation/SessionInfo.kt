/*
 * A map of named values; getConfiguration returns null both for a missing key and for a key stored
 * as null.
 */
package com.welrolix.nanoengine.model.conversation

/**
 * Configuration values of a chat session, by name.
 */
class SessionInfo {

    private val configurations = mutableMapOf<String, Any?>()

    fun getConfiguration(key: String): Any? = configurations[key]

    fun addConfigurations(vararg configurations: Pair<String, Any?>) {
        this.configurations.putAll(configurations)
    }
}
