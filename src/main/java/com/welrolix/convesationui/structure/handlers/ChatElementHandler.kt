/*
 * Lets a handler filter and prepare chat elements before they are shown. Each element, or a
 * statement first turned into one by ChatElementFactory, goes through intercept; only elements
 * that pass run the preInject callback and are returned to the caller. Status updates on a
 * statement reach the element-level overload only for outgoing statements the factory can map.
 */
package com.welrolix.convesationui.structure.handlers

import com.welrolix.convesationui.structure.elements.ChatElement
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.factory.ChatElementFactory
import com.welrolix.nanoengine.model.conversation.statement.OutgoingStatement
import com.welrolix.sdkcore.model.ChatStatement

internal interface ChatElementHandler {

    /**
     * Returns null if the element was intercepted, otherwise invokes [preInject]
     * and returns the element.
     */
    fun injectElement(element: ChatElement, preInject: (() -> Unit)? = null): ChatElement?{
        // If intercept returns true, preInject never runs and the caller gets null; with the
        // default intercept every element passes and is returned unchanged.
        return  if (intercept(element)) null else element.also {
            preInject?.invoke()
        }
    }

    fun injectElement(statement: ChatStatement, preInject: (() -> Unit)? = null): ChatElement? {
        return injectElement(ChatElementFactory.create(statement), preInject)
    }

    /**
     * Returns false by default; override to swallow elements so they are not injected.
     */
    fun intercept(element: ChatElement) : Boolean { return false }

    @Deprecated(message = "timestamp -> id")
    fun updateElement(timestamp: Long, chatElement: ChatElement? = null) { }
    fun updateElement(id: String, chatElement: ChatElement? = null) { }

    /**
     * Null or non-outgoing statements are ignored, as is an outgoing one for which the factory
     * returns null.
     */
    fun updateStatus(statement: ChatStatement?, status: Int) {
        (statement as? OutgoingStatement)?.let { outgoing ->
            ChatElementFactory.create(outgoing)?.let {
                updateStatus(it, status)
            }
        }
    }

    /**
     * Default is a no-op, so the statement overload has no effect unless this one is overridden.
     */
    fun updateStatus(chatElement: ContentChatElement, status: Int) { }

    fun storeElement(element: ChatElement) { }

}
