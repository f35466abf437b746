/*
 * Holds a system statement, with type 4 by default. It is open, so subclasses can pass another
 * code, such as 7.
 */
package com.welrolix.convesationui.structure.elements

import com.welrolix.sdkcore.model.SystemStatement

/**
 * A message from the chat itself (type 4).
 */
open class SystemChatElement : ContentChatElement {

    constructor(type: Int = 4, statement: SystemStatement) : super(type, statement)

    constructor(element: ContentChatElement) : super(element)
}
