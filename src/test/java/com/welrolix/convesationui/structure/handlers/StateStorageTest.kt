/*
 * Tests StateStorage as a key-value store. Getting with a default stores that default only when
 * the key is missing. matchesAny is true when the stored value equals one of the candidates and
 * false for a missing key. remove and clear drop entries.
 */
package com.welrolix.convesationui.structure.handlers

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateStorageTest {

    @Test
    fun aDefaultIsStoredOnlyWhenTheKeyIsAbsent() {
        val storage = StateStorage()
        assertNull(storage.get<String>("state"))
        assertEquals("idle", storage["state", "idle"])
        // The second default is ignored, because "idle" is already stored.
        assertEquals("idle", storage["state", "busy"])

        storage.add("state", "busy")
        assertTrue(storage.matchesAny("state", "idle", "busy"))
        assertFalse(storage.matchesAny("state", "idle"))
        assertFalse(storage.matchesAny("mode", "busy"))

        storage.remove("state")
        assertNull(storage.get<String>("state"))
        storage.add("mode", 1)
        storage.clear()
        assertFalse(storage.matchesAny("mode", 1))
    }
}
