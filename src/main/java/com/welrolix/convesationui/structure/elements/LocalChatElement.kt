/*
 * Holds the user's own statement, with type 1 by default. The copying constructor keeps the
 * source's type, status and time.
 */
package com.welrolix.convesationui.structure.elements

import com.welrolix.sdkcore.model.ChatStatement

/**
 * A statement the user sent (type 1).
 */
open class LocalChatElement : ContentChatElement {

    constructor(type: Int = 1, statement: ChatStatement) : super(type, statement)

    constructor(element: ContentChatElement) : super(element)
}
