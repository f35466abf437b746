package com.welrolix.convesationui.structure.elements

import com.welrolix.sdkcore.model.RemovableSystemStatement

/**
 * A system message shown until the chat removes it (type 7, restored as a plain
 * ContentChatElement).
 */
class RemovableSystemElement(statement: RemovableSystemStatement) : SystemChatElement(7, statement)
