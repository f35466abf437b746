/*
 * sameAs also accepts the name string, e.g. "voice" matches voice.
 */
package com.welrolix.nanoengine.model.conversation.statement

/**
 * How the user gave an input.
 */
enum class InputMethod {
    voice,
    manuallyTyped;

    /**
     * True for this method or its name.
     */
    fun sameAs(other: Any?): Boolean = other == this || other == name
}
