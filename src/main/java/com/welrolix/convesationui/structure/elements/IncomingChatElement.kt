package com.welrolix.convesationui.structure.elements

import com.welrolix.nanoengine.model.conversation.statement.IncomingStatement

/**
 * A statement that came to the user, e.g. from a live agent (type 6, restored as a plain
 * ContentChatElement).
 */
open class IncomingChatElement : ContentChatElement {

    constructor(type: Int = 6, statement: IncomingStatement) : super(type, statement)

    constructor(element: ContentChatElement) : super(element)
}
