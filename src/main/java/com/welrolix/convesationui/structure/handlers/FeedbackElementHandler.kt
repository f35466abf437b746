/*
 * Lets feedback handlers remove chat elements matching a predicate; the default does nothing.
 */
package com.welrolix.convesationui.structure.handlers

import com.welrolix.convesationui.structure.elements.ChatElement

internal interface FeedbackElementHandler: ChatElementHandler {
    fun removeElements(predicate: (ChatElement) -> Boolean) {}
}
