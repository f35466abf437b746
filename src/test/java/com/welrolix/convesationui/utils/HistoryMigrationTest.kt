/*
 * Runs HistoryMigration.start against a fake ElementMigration that serves stored records from a
 * queue, one chunk per fetch. The migration fetches from offset 0, moves on by each chunk's size,
 * and stops at the first empty chunk, after which it calls onDone once. For each chunk it rebuilds
 * every record and passes to onReplace only the records whose stored form changed, keyed by id.
 * The latch waits for onDone in case the work runs off the test thread.
 */
package com.welrolix.convesationui.utils

import com.welrolix.convesationui.structure.elements.StorableChatElement
import com.welrolix.convesationui.structure.factory.ChatElementFactory
import com.welrolix.convesationui.structure.factory.StoredRecord
import com.welrolix.convesationui.structure.history.HistoryCallback
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HistoryMigrationTest {

    @Test
    fun fetchesUntilAnEmptyChunkAndReplacesOnlyChangedElements() {
        // This record round-trips unchanged, so it is never replaced.
        val current = StoredRecord(ChatElementFactory.create(StatementRequest("a")))
        // The record's status 2 overrides the one in the JSON, so the rebuilt element serialises
        // differently and is replaced.
        val changed = StoredRecord(ChatElementFactory.create(StatementRequest("b")), status = 2)
        // The unparseable JSON comes back with status -2 under its id "old".
        val broken = StoredRecord(1, "{old", id = "old")
        val chunks = ArrayDeque(listOf(listOf(current, changed), listOf(broken), listOf<StorableChatElement>()))
        val fetched = mutableListOf<Int>()
        val replaced = mutableListOf<Pair<Int, Map<String, StorableChatElement>>>()
        var done = 0
        val finished = CountDownLatch(1)

        HistoryMigration.start(object : ElementMigration {
            override fun onFetch(from: Int, direction: Int, callback: HistoryCallback) {
                fetched += from
                callback.onReady(from, direction, chunks.removeFirst())
            }

            override fun onReplace(from: Int, migration: Map<String, StorableChatElement>) {
                replaced += from to migration
            }

            override fun onDone() {
                done++
                finished.countDown()
            }
        })

        assertTrue(finished.await(5, TimeUnit.SECONDS))
        // The offsets are 0, 2 and 3, because the first chunk held two records, the second held
        // one and the third was empty.
        assertEquals(listOf(0, 2, 3), fetched)
        assertEquals(listOf(0, 2), replaced.map { it.first })
        assertEquals(setOf(changed.id), replaced[0].second.keys)
        assertEquals(2, replaced[0].second.getValue(changed.id).status)
        assertEquals(-2, replaced[1].second.getValue("old").status)
        assertEquals(1, done)
    }
}
