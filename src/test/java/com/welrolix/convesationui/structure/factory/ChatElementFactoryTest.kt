/*
 * Checks ChatElementFactory in both directions. From a statement, it picks the element class by
 * statement kind. From a StorableChatElement record, it rebuilds an element whose class follows
 * the record type and whose storage-key JSON round-trips unchanged. StoredRecord is the fake
 * record, and its second constructor copies type, storage key, timestamp and id from a live
 * element. Broken JSON still gives the type's class with status -2 where that class can wrap a
 * plain ContentChatElement. Feedback restored without meta gets placeholder values.
 */
package com.welrolix.convesationui.structure.factory

import com.welrolix.convesationui.structure.elements.*
import com.welrolix.convesationui.views.chatelement.UploadChatElement
import com.welrolix.convesationui.views.chatelement.UploadChatStatement
import com.welrolix.nanoengine.model.conversation.statement.*
import com.welrolix.sdkcore.model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A status of -1 means the record has no status, so the one in the JSON is kept. The timestamp
 * defaults to 7 and the id to "id" followed by the type.
 */
class StoredRecord(private val type: Int, private val json: String, private val status: Int = -1,
             private val timestamp: Long = 7L, private val id: String = "id$type") : StorableChatElement {
    /**
     * The cast to StorableChatElement fails for any element that cannot be stored.
     */
    constructor(e: ChatElement, status: Int = -1) : this(e.elementType(), String((e as StorableChatElement).storageKey), status, e.timestamp(), e.eId)
    override fun getId() = id
    override fun getType() = type
    override fun getStatus() = status
    override fun getTimestamp() = timestamp
    /**
     * The bytes are encoded from the JSON with the platform default charset, the same one
     * String(ByteArray) uses to read them back.
     */
    override fun getStorageKey() = json.toByteArray()
}

@RunWith(RobolectricTestRunner::class)
class ChatElementFactoryTest {

    /**
     * Returns only the class, so the test can compare element kinds without looking at content.
     */
    private fun made(statement: ChatStatement) = ChatElementFactory.create(statement).javaClass

    @Test
    fun makesTheElementOfEachStatementKind() {
        assertEquals(UploadChatElement::class.java, made(UploadChatStatement("a.png")))
        assertEquals(RemovableSystemElement::class.java, made(RemovableSystemStatement("waiting")))
        assertEquals(SystemChatElement::class.java, made(SystemStatement("joined")))
        // responseType "carousel" selects the carousel element, and any other response gets the
        // options element.
        assertEquals(CarouselChatElement::class.java, made(StatementResponse("cards", responseType = "carousel")))
        assertEquals(OptionsChatElement::class.java, made(StatementResponse("answer")))
        assertEquals(IncomingChatElement::class.java, made(IncomingStatement("hi")))
        assertEquals(LocalChatElement::class.java, made(StatementRequest("question")))
    }

    @Test
    fun restoresWhatWasStoredForEachType() {
        // A default option and a persistent option with id 2 check that option kinds survive
        // storage.
        val options = listOf(QuickOption("yes"), QuickOption("more", 2, QuickOption.Persistent))
        val elements = listOf(
                ChatElementFactory.create(StatementRequest("question")),
                ChatElementFactory.create(StatementResponse("answer", 4, quickOptions = options)),
                ChatElementFactory.create(StatementResponse("cards", responseType = "carousel")),
                ChatElementFactory.create(SystemStatement("joined")),
                FeedbackElement(StatementResponse("answer", feedbackMeta = FeedbackMeta(false))).apply { selectedType = "positive" },
                ChatElementFactory.create(UploadChatStatement("a.png")),
                ChatElementFactory.create(IncomingStatement("hi")))
        // These classes match the elements above one to one. The incoming statement's element
        // comes back as a plain ContentChatElement.
        val classes = listOf(LocalChatElement::class.java, OptionsChatElement::class.java, CarouselChatElement::class.java,
                SystemChatElement::class.java, FeedbackElement::class.java, UploadChatElement::class.java, ContentChatElement::class.java)

        elements.zip(classes).forEach { (element, expected) ->
            val restored = ChatElementFactory.create(StoredRecord(element))!!
            assertEquals(expected, restored.javaClass)
            // Equal storage keys mean the restored element serialises back to the same JSON.
            assertArrayEquals((element as StorableChatElement).storageKey, (restored as StorableChatElement).storageKey)
        }
        // the record's status (unless -1) and its time win over the JSON's
        val local = ChatElementFactory.create(StoredRecord(1, String(elements[0].storageKey), 3, 99L)) as LocalChatElement
        assertEquals(3, local.status)
        assertEquals(99L, local.timestamp)
    }

    @Test
    fun brokenRecordsKeepTheirTypeClassWhenTheyCan() {
        // Unparseable JSON for type 2 still gives an OptionsChatElement, marked with status -2 and
        // keeping the record id "id2".
        val options = ChatElementFactory.create(StoredRecord(2, "{not json")) as OptionsChatElement
        assertEquals(-2, options.status)
        assertEquals("id2", options.eId)
        // The JSON literal null counts as broken as well.
        assertEquals(-2, (ChatElementFactory.create(StoredRecord(1, "null")) as LocalChatElement).status)
        // FeedbackElement has no ContentChatElement constructor: the plain element comes back
        val feedback = ChatElementFactory.create(StoredRecord(5, "{not json"))!!
        assertEquals(ContentChatElement::class.java, feedback.javaClass)
        assertEquals(-2, (feedback as ContentChatElement).status)
    }

    @Test
    fun feedbackWithoutMetaGetsPlaceholders() {
        // This statement has no FeedbackMeta, and 12 is passed as its second argument.
        val element = FeedbackElement(StatementResponse("answer", 12)).apply { selectedType = "negative" }
        // The restored element takes the record's time 55. Its response gets text "@Transient" and
        // articleId -1, and a pending meta that keeps the stored "negative" choice.
        val restored = ChatElementFactory.create(StoredRecord(5, String(element.storageKey), timestamp = 55L)) as FeedbackElement

        assertEquals(55L, restored.timestamp)
        with(restored.statementResponse) {
            assertEquals("@Transient", text)
            assertEquals(-1L, articleId)
            assertEquals(true, feedbackMeta!!.pendingFeedback)
            assertEquals("negative", feedbackMeta!!.selectedType)
        }
    }
}
