/*
 * The chat element of an uploaded file, made from its statement or from an existing element.
 */
package com.welrolix.convesationui.views.chatelement

import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.elements.LocalChatElement

/**
 * A file the user sent (type 9).
 */
class UploadChatElement : LocalChatElement {

    constructor(statement: UploadChatStatement) : super(9, statement)

    constructor(element: ContentChatElement) : super(element)
}
