@file:JvmName("ChatElementFactoryKt")

package com.welrolix.convesationui.structure.factory

import com.welrolix.convesationui.structure.elements.CarouselChatElement
import com.welrolix.convesationui.structure.elements.ChatElement
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.convesationui.structure.elements.LocalChatElement
import com.welrolix.convesationui.structure.elements.OptionsChatElement
import com.welrolix.convesationui.structure.elements.StorableChatElement
import com.welrolix.convesationui.structure.elements.SystemChatElement
import com.welrolix.convesationui.views.chatelement.UploadChatElement
import com.welrolix.convesationui.views.chatelement.UploadChatStatement
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.model.ChatStatement

// maps a stored element type to the chat element class it is restored to
fun typeToChatElementClass(storableElement: StorableChatElement): Class<out Any> =
    when (storableElement.type) {

        // Codes 2 and 3 must match getRemoteChatElementType; unlisted codes, such as 6 to 8,
        // restore as ContentChatElement.
        1 -> LocalChatElement::class.java

        2 -> OptionsChatElement::class.java

        3 -> CarouselChatElement::class.java

        4 -> SystemChatElement::class.java

        5 -> FeedbackElement::class.java

        9 -> UploadChatElement::class.java

        else -> ContentChatElement::class.java
    }

/**
 * Classes are compared by equality, so an unlisted subclass maps to ChatStatement; carousel and
 * options elements both carry StatementResponse.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
fun <T : Class<ChatElement>> T.statementType(): Class<out Any> =
    when (this) {

        UploadChatElement::class.java -> UploadChatStatement::class.java

        LocalChatElement::class.java -> StatementRequest::class.java

        CarouselChatElement::class.java, OptionsChatElement::class.java -> StatementResponse::class.java

        else -> ChatStatement::class.java
    }
