/*
 * A listener of named events; overriding handleEvent is optional.
 */
package com.welrolix.sdkcore.utils

/**
 * The default ignores every event.
 */
interface EventListener {
    fun handleEvent(name: String, event: Event) {}
}
