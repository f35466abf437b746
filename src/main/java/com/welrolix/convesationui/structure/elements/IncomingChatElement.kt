package com.welrolix.convesationui.structure.elements

import com.welrolix.nanoengine.model.conversation.statement.IncomingStatement

/**
 * A statement that came to the user, e.g. from a live agent (type 6, restored as a plain
 * ContentChatElement).
 */
class IncomingChatElement(statement: IncomingStatement) : ContentChatElement(6, statement)
