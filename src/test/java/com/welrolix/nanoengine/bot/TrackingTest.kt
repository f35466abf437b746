/*
 * Checks three model classes: each BotEventTrackerHandler gets its own events collection, event
 * params keep only the properties that were set, keyed by property name, and SessionInfo stores
 * welcomeMessage as a configuration entry.
 */
package com.welrolix.nanoengine.bot

import com.garrilio.bold.boldchat.core.BoldEventParams
import com.welrolix.nanoengine.model.conversation.SessionInfo
import com.welrolix.sdkcore.model.BaseTrackParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TrackingTest {

    @Test
    fun eachHandlerHasItsOwnCopyOfTheEvents() {
        val first = BotEventTrackerHandler(BaseTrackParams())
        val second = BotEventTrackerHandler(BaseTrackParams())
        // Removing a key from one handler must leave the other handler and the shared botEvents,
        // still 11 entries, untouched.
        first.events.remove("KEY - Channeled")

        assertFalse("KEY - Channeled" in first.events)
        assertTrue("KEY - Channeled" in second.events)
        assertEquals(11, BotEventTrackerHandler.botEvents.size)
    }

    @Test
    fun paramsAreStoredUnderPropertyNames() {
        val query = BotQueryEventParams().apply {
            answerCount = "2"
            kbLanguage = "en"
        }
        val bold = BoldEventParams("LIVECHAT - In Queue").apply { queueLength = "4" }

        assertEquals("MESSAGE - Bot Query", query.trackKey)
        // Only assigned properties appear in the map, so answerType, never set, is absent and
        // reads as null.
        assertEquals(mapOf("answerCount" to "2", "kbLanguage" to "en"), query.paramsDelegate)
        assertEquals(mapOf("queueLength" to "4"), bold.getParamsDelegate())
        assertNull(query.answerType)
    }

    @Test
    fun welcomeMessageRoundTrips() {
        val info = SessionInfo()
        info.welcomeMessage = "Hello"

        assertEquals("Hello", info.welcomeMessage)
        assertEquals("Hello", info.getConfiguration("welcomeMessage"))
    }
}
