/*
 * Keeps a bot response and splits its quick options into inline ones and persistent ones. The
 * superclass receives a null statement, and getChatStatement is overridden to return the typed
 * field. As a result, getText, getScope and copies made through ContentChatElement(element) all
 * read this response.
 */
package com.welrolix.convesationui.structure.elements

import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse

/**
 * A bot response with the options offered with it (type 2). The response is held in a field of
 * its own class, so that it is restored as a StatementResponse.
 */
open class OptionsChatElement : ContentChatElement, IncomingElementModel {

    /**
     * Always set by both constructors, and this is the only place the element's response lives.
     */
    private var statement: StatementResponse

    constructor(type: Int = 2, statement: StatementResponse) : super(type, statement.id, statement.timestamp, 0, null) {
        this.statement = statement
    }

    /**
     * The element's response is the other element's, or a response of its text.
     */
    constructor(element: ContentChatElement) : super(element.elementType(), element.eId, element.timestamp, element.status, null) {
        // Example: an element restored from storage holds a placeholder ChatStatement, not a
        // StatementResponse, so a new response is built from its text and time. Otherwise the
        // other element's response object is shared, not copied.
        statement = element.chatStatement as? StatementResponse ?: StatementResponse(element.text, timestamp = element.timestamp)
    }

    override fun getChatStatement(): StatementResponse = statement

    /**
     * The options shown until one is chosen (type Inline or none).
     */
    override fun getQuickOptions(): List<QuickOption>? = statement.quickOptions?.filter { it.isInline() }

    fun hasInlineOptions(): Boolean = !getQuickOptions().isNullOrEmpty()

    /**
     * This returns only options explicitly typed Persistent. Untyped options always count as
     * inline instead.
     */
    fun getPersistentOptions(): List<QuickOption>? = statement.quickOptions?.filter { it.type == QuickOption.Persistent }

    fun hasPersistentOptions(): Boolean = !getPersistentOptions().isNullOrEmpty()

    /**
     * Drops the inline options; persistent ones and channels stay.
     */
    fun clearQuickOptions() {
        // This replaces the list on the response object itself. An element copied from this one
        // holds the same object, so it sees the change too.
        statement.quickOptions = statement.quickOptions?.filterNot { it.isInline() }
    }

    private fun QuickOption.isInline() = type == null || type == QuickOption.Inline
}
