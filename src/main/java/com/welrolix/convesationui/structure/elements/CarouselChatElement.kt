/*
 * Carries a bot response as an options element of type 3; when copied from another element it
 * keeps that element's type instead.
 */
package com.welrolix.convesationui.structure.elements

import com.welrolix.nanoengine.model.conversation.statement.StatementResponse

/**
 * A bot response shown as a carousel (type 3).
 */
class CarouselChatElement : OptionsChatElement {

    constructor(statement: StatementResponse) : super(3, statement)

    constructor(element: ContentChatElement) : super(element)
}
