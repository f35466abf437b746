/*
 * Builds chat UI elements from three sources: live server responses, other chat statements, and
 * stored history records. Responses are routed by response type to a carousel or an options
 * element, and other statements by their runtime class. Stored records are mapped from their
 * numeric type to a class by typeToChatElementClass, parsed from JSON with one shared Gson
 * instance, and then patched with the stored status and timestamp. A record that cannot be parsed
 * becomes a "broken" element with status -2. statementType maps the other way, from an element
 * class to a statement class.
 */
package com.welrolix.convesationui.structure.factory

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.welrolix.convesationui.structure.elements.CarouselChatElement
import com.welrolix.convesationui.structure.elements.ChatElement
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.elements.FeedbackElement
import com.welrolix.convesationui.structure.elements.IncomingChatElement
import com.welrolix.convesationui.structure.elements.LocalChatElement
import com.welrolix.convesationui.structure.elements.OptionsChatElement
import com.welrolix.convesationui.structure.elements.RemovableSystemElement
import com.welrolix.convesationui.structure.elements.StorableChatElement
import com.welrolix.convesationui.structure.elements.SystemChatElement
import com.welrolix.convesationui.views.chatelement.UploadChatElement
import com.welrolix.convesationui.views.chatelement.UploadChatStatement
import com.welrolix.nanoengine.model.conversation.statement.FeedbackMeta
import com.welrolix.nanoengine.model.conversation.statement.IncomingStatement
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.model.RemovableSystemStatement
import com.welrolix.sdkcore.model.SystemStatement

object ChatElementFactory {

    /**
     * Created on first use and then reused for every restore from history.
     */
    private val gson: Gson by lazy { Gson() }

    // 3 is the carousel element type, 2 the options element type
    fun getRemoteChatElementType(@StatementResponse.Companion.ResponseType responseType: String?): Int =
            when (responseType) {

                // Any other value, including null, falls through to the options type 2.
                StatementResponse.Carousel -> 3

                else -> 2
            }


    @JvmStatic
    fun create(statement: StatementResponse): OptionsChatElement {

        // Example: a Carousel response type gives 3 and so a CarouselChatElement; any other type
        // gives a plain OptionsChatElement. Both are returned under the OptionsChatElement type.
        return when (getRemoteChatElementType(statement.responseType)) {

            3 -> CarouselChatElement(statement)

            else -> OptionsChatElement(statement = statement)
        }
    }

    @JvmStatic
    fun create(statement: ChatStatement): ContentChatElement {

        // Branches are tried top to bottom, so a type must come before any type it extends or the
        // broader branch would catch it. StatementResponse goes back through the response overload
        // above, and anything unmatched becomes a local element.
        return when (statement) {

            is UploadChatStatement -> UploadChatElement(statement)

            is RemovableSystemStatement -> RemovableSystemElement(statement)

            is SystemStatement -> SystemChatElement(statement = statement)

            is StatementResponse -> create(statement)

            is IncomingStatement -> IncomingChatElement(statement = statement)

            else -> LocalChatElement(statement = statement)

        }
    }

    @JvmStatic
    fun create(storableElement: StorableChatElement): ChatElement? {

        // The same class drives both the JSON parse and the broken fallback below.
        val elementClass = typeToChatElementClass(storableElement)

        // The fallback wraps the record in a ContentChatElement marked broken, then tries the
        // target class's constructor that takes a ContentChatElement. If the class has no such
        // constructor, the bare ContentChatElement is returned instead. The lambda parameter
        // shadows the outer storableElement.
        val broken: (StorableChatElement) -> ChatElement = { storableElement ->
            val element = ContentChatElement(storableElement).apply {
                status = -2 // broken element status
            }

            try {
                elementClass.getConstructor(ContentChatElement::class.java).newInstance(element) as ChatElement
            } catch (nsm: NoSuchMethodException) {

                Log.e("History", "ChatElement StorableFactory: failed to create broken chat element")

                element
            }
        }

        // storageKey is turned into a String and parsed as JSON into elementClass. A null result,
        // or one that is not a ChatElement, goes to the broken fallback.
        val chatElement: ChatElement =

                try {

                    ((gson.fromJson(String(storableElement.storageKey), elementClass) as? ChatElement)?.apply {

                        when (this) {

                            is ContentChatElement -> {
                                (storableElement.status).takeIf { it != -1 }?.let { status = it }
                                // The timestamp always comes from the stored record, not from the
                                // JSON.
                                timestamp = storableElement.timestamp
                            }

                            is FeedbackElement -> {

                                timestamp = storableElement.timestamp

                                (statementResponse).apply {

                                    // When the stored JSON has no feedbackMeta, text and articleId
                                    // get placeholder values and a meta is built from true and the
                                    // current selectedType, so later code finds a non-null meta.
                                    if (feedbackMeta == null) {
                                        text = "@Transient"
                                        articleId = -1L
                                        feedbackMeta = FeedbackMeta(true, selectedType)
                                    }
                                }
                            }
                        }

                    } ?: broken.invoke(storableElement))

                    .apply {
                        Log.d("History", """Created ChatElement: id = $eId, type = ${elementType()}, class: ${javaClass.simpleName}
                    |____________________
                    |""".trimMargin())
                    }

                } catch (e: JsonSyntaxException) {

                    // Only JsonSyntaxException is caught here; after it is logged, the record goes
                    // to the same broken fallback.
                    Log.e("History", "Storable element can't be parsed to chat element")

                    broken.invoke(storableElement)
                }


        return chatElement
    }
}

// maps a stored element type to the chat element class it is restored to
fun typeToChatElementClass(storableElement: StorableChatElement): Class<out Any> =
    when (storableElement.type) {

        // Types 6 to 8 and any unlisted value fall to the else branch and restore as
        // ContentChatElement.
        1 -> LocalChatElement::class.java

        2 -> OptionsChatElement::class.java

        3 -> CarouselChatElement::class.java

        4 -> SystemChatElement::class.java

        5 -> FeedbackElement::class.java

        9 -> UploadChatElement::class.java

        else -> ContentChatElement::class.java
    }

/**
 * Compares the receiver against each class by equality; for example
 * CarouselChatElement::class.java gives StatementResponse::class.java. The branches yield
 * different Class types, so the result is widened to Class<out Any>, which is why the warning is
 * suppressed.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
fun <T : Class<ChatElement>> T.statementType(): Class<out Any> =
    when (this) {

        UploadChatElement::class.java -> UploadChatStatement::class.java

        LocalChatElement::class.java -> StatementRequest::class.java

        CarouselChatElement::class.java, OptionsChatElement::class.java -> StatementResponse::class.java

        else -> ChatStatement::class.java
    }
