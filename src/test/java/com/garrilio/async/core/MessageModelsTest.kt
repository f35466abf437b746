/*
 * Checks the model rules that the messaging code relies on: message identity and equality, the
 * JSON an outgoing message produces, how the config response is parsed, how close codes map to end
 * reasons, and how chatters are compared.
 */
package com.garrilio.async.core

import com.garrilio.bold.boldchat.visitor.api.EndedReason
import com.garrilio.core.Chatter
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageModelsTest {

    private fun incoming(type: String, id: String, text: String? = null) =
        IncomingMessage(MessageType(type), IncomingContent(text, messageId = id))

    @Test
    fun incomingMessageTakesIdFromContentKeepsEarlyErrorStripsTopicAndComparesByTypeAndId() {
        // The message's id comes from its content's messageId.
        assertEquals("m1", incoming("Text", "m1").id)

        val empty = IncomingMessage()
        // An error set on a message that has no content is still kept.
        empty.error = "failed"
        assertEquals("failed", empty.error)

        // A target of "/topic/abc" reads back as "abc".
        empty.targetTopic = "/topic/abc"
        assertEquals("abc", empty.targetTopic)

        // Equality looks only at type and id, so different text still compares equal.
        assertEquals(incoming("Text", "m1", "hi"), incoming("Text", "m1", "bye"))
        assertNotEquals(incoming("Text", "m1"), incoming("Other", "m1"))
        assertNotEquals(incoming("Text", "m1"), incoming("Text", "m2"))
    }

    @Test
    fun asyncMessageJsonLeavesOutIdAndMessageType() {
        // toString gives JSON that leaves out id and messageType but keeps sender and the nested
        // content's messageId.
        val json = JsonParser.parseString(AsyncMessage(payload = incoming("Text", "m1"), sender = "me").toString()).asJsonObject
        assertFalse(json.has("id"))
        assertFalse(json.has("messageType"))
        assertEquals("me", json["sender"].asString)
        assertEquals("m1", json["payload"].asJsonObject["content"].asJsonObject["messageId"].asString)
    }

    @Test
    fun asyncConfigResponseParsesCapitalisedFields() {
        // The keys arrive capitalised, and the Message key lands in error.
        val response = Gson().fromJson("""{"Status":"ok","Message":"none","OutgoingTopicId":"out",
            "StompUrl":"wss://host","Brandings":{"key":"value"}}""", AsyncConfigResponse::class.java)
        assertEquals("ok", response.status)
        assertEquals("none", response.error)
        assertEquals("out", response.outgoingTopicId)
        assertEquals("wss://host", response.stompUrl)
        assertEquals(mapOf("key" to "value"), response.brandings)
    }

    @Test
    fun disconnectReasonMapsCodesToEndedReasons() {
        // Code 1000 with the message "user" ends as Visitor, and with any other message as
        // Operator. Codes 1002 and 11001 count as Disconnected, and an unlisted code such as 4000
        // is Unknown.
        assertEquals(EndedReason.Visitor, DisconnectReason.create(1000, "user").endedReason())
        assertEquals(EndedReason.Operator, DisconnectReason.create(1000, "bye").endedReason())
        assertEquals(EndedReason.Disconnected, DisconnectReason.create(1002, null).endedReason())
        assertEquals(EndedReason.Disconnected, DisconnectReason.create(11001, null).endedReason())
        assertEquals(EndedReason.Unknown, DisconnectReason.create(4000, "x").endedReason())
        assertEquals("bye", DisconnectReason.create(1000, "bye").message)
    }

    @Test
    fun chattersAreEqualByNameRoleAndAvatar() {
        // name, role and avatar must all match for two chatters to be equal.
        val chatter = Chatter("Ann", "agent", "a.png")
        assertTrue(chatter.areEquals(Chatter("Ann", "agent", "a.png")))
        assertFalse(chatter.areEquals(Chatter("Bob", "agent", "a.png")))
        assertFalse(chatter.areEquals(Chatter("Ann", "bot", "a.png")))
        assertFalse(chatter.areEquals(Chatter("Ann", "agent", "b.png")))
    }
}
