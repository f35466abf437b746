/*
 * Walks stored chat history in chunks and replaces each element whose newly created form has a
 * different storage key. The companion start launches the work on the IO dispatcher. The instance
 * loop calls onFetch, waits for the callback, passes changed elements to onReplace and advances
 * lastUpdate until a chunk is empty, then calls onDone.
 */
package com.welrolix.convesationui.utils

import android.util.Log

import com.welrolix.convesationui.structure.elements.StorableChatElement
import com.welrolix.convesationui.structure.factory.ChatElementFactory
import com.welrolix.convesationui.structure.history.HistoryCallback

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * utility class to migrate old version of the elements to the new version
 * @param elementListener standard ChatElementListener
 */
class HistoryMigration( var elementListener: ElementMigration) {

    /**
     * Offset for the next onFetch. It grows by each chunk's size and is set to -1 on an empty
     * chunk, which ends the loop.
     */
    var lastUpdate = 0

    companion object {
        /**
         * starts a migration process, old elements will be fetched and new from the element factory replace them
         */
        fun start(elementListener: ElementMigration): Unit {
            GlobalScope.launch(Dispatchers.IO) {
                Log.v("history", "${Thread.currentThread().name}: " + "create and start HistoryMigration")
                HistoryMigration(elementListener).start()
            }
        }
    }

    internal suspend fun start() {
        Log.v("history", "${Thread.currentThread().name}: " + "start migration")
        do {
            // Suspends until onReady calls resume, so chunks are handled one at a time; the
            // coroutine stays suspended until the callback fires.
            suspendCoroutine<Unit> { cont ->
                Log.v("history", "${Thread.currentThread().name}: " + "in suspendCoroutine calling fetch")
                elementListener.onFetch(lastUpdate, -1, object : HistoryCallback {
                    override fun onReady(from: Int, direction: Int, history: List<StorableChatElement>) {
                        Log.v("history", "${Thread.currentThread().name}: " + "got history chunk ")
                        if (history.isEmpty()) {
                            lastUpdate = -1
                            cont.resume(Unit)
                            return
                        }
                        val migrations: ArrayList<Pair<String, StorableChatElement>> = ArrayList()
                        for (el in history) {
                            Log.v("history", "${Thread.currentThread().name}: " + "foreach element")
                            var migration =
                                ChatElementFactory.create(el)as? StorableChatElement
                            // Drops the element when the new storage key equals the old one, or
                            // when the factory result is not a StorableChatElement, so only
                            // changed elements are replaced.
                            migration = if (migration?.storageKey?.contentEquals(el.storageKey) == true) null else migration
                            val pair = migration?.let { el.id to it }
                            if (pair == null) {
                                Log.v("history", "no need to replace item")
                            }
                            pair?.let { migrations.add(it) }
                        }
                        // Keys are element ids; if two elements share an id, toMap keeps the later
                        // one.
                        elementListener.onReplace(
                            from,
                            migrations.toMap()
                        )
                        // Starting at 0 with chunks of 20 and 5 and then an empty one, the offsets
                        // are 0, 20, 25 and then -1.
                        lastUpdate += history.size
                        cont.resume(Unit)
                    }
                })
            }
        } while (lastUpdate > 0)

        elementListener.onDone()
    }


}
