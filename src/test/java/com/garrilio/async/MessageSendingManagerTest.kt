/*
 * Tests the manager's outgoing queue, parallel jobs and incoming store. post and onMessageRemoved
 * are replaced with lambdas that record ids in blocking queues. Posting can happen on another
 * thread or a later turn of the main looper, so next waits up to three seconds for a record, and
 * none asserts that nothing arrives within 300 ms. A removal is recorded as the id and the error,
 * or as the id and the ack type when there is no error, for example "a:TextResponse".
 */
package com.garrilio.async

import com.garrilio.async.core.AsyncMessage
import com.garrilio.async.core.IncomingContent
import com.garrilio.async.core.IncomingMessage
import com.garrilio.async.core.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MessageSendingManagerTest {

    private val posted = LinkedBlockingQueue<String>()
    private val removed = LinkedBlockingQueue<String>()
    private val manager = MessageSendingManager().apply {
        post = { message, _ -> posted.add(message.id) }
        onMessageRemoved = { message, ack, error -> removed.add("${message.id}:${error ?: ack?.type}") }
    }

    /**
     * Builds a job whose id is the content's messageId. retries caps how often it is posted, and
     * timeout is how long each post waits for an ack.
     */
    private fun job(type: String, id: String, retries: Int = 1, timeout: Long = 10_000L) =
        MessageJobData(AsyncMessage(payload = IncomingMessage(MessageType(type), IncomingContent(messageId = id))),
            retries, timeout)

    /**
     * An ack names the message it answers through responseTo.
     */
    private fun ack(type: String, responseTo: String) =
        IncomingMessage(MessageType(type)).apply { this.responseTo = responseTo }

    private fun LinkedBlockingQueue<String>.next(): String? = poll(3, TimeUnit.SECONDS)
    private fun LinkedBlockingQueue<String>.none() = assertNull(poll(300, TimeUnit.MILLISECONDS))

    @Test
    fun queuedMessagesArePostedOneAfterTheOtherAsEachIsAcknowledged() {
        manager.add(job("Text", "a"))
        manager.add(job("Text", "b"))
        assertEquals("a", posted.next())
        // Only the head of the queue is in process, so b waits while a is unanswered.
        posted.none()
        assertEquals(1, manager.inProcessCount())

        // A matched ack is consumed, so onMessage gives null. Removing a lets b be posted, and b
        // still counts in the queue while it is in process.
        assertNull(manager.onMessage(ack("TextResponse", "a")))
        assertEquals("a:TextResponse", removed.next())
        assertEquals("b", posted.next())
        assertEquals(1, manager.queueSize())

        val stray = ack("TextResponse", "nothing")
        // An ack that matches no job is handed back unchanged.
        assertSame(stray, manager.onMessage(stray))
    }

    @Test
    fun unansweredJobPostsUpToItsRetriesThenIsRemovedWithAnErrorAndTheNextStarts() {
        // With two retries and a short timeout, a is posted twice and then dropped with an error
        // that names the post count. Only after that does b start.
        manager.add(job("Text", "a", retries = 2, timeout = 100))
        manager.add(job("Text", "b"))
        assertEquals("a", posted.next())
        assertEquals("a", posted.next())
        assertEquals("a:No ack after 2 posts", removed.next())
        assertEquals("b", posted.next())
    }

    @Test
    fun parallelJobReplacesItsTypeIsHeldWhilePausedAndResumedOnActivate() {
        // Parallel jobs skip the queue. A second job of the same type replaces the first, so the
        // count stays 1, and nothing is posted before activate.
        manager.send(job("Typing", "t1"))
        manager.send(job("Typing", "t2"))
        posted.none()
        assertEquals(1, manager.count())

        manager.activate()
        assertEquals("t2", posted.next())
        // Pausing and then activating posts the current parallel job again, and only once.
        manager.pause()
        manager.activate()
        assertEquals("t2", posted.next())
        posted.none()

        // an ack of another type still finds the parallel job by id
        assertNull(manager.onMessage(ack("Other", "t2")))
        assertEquals("t2:Other", removed.next())
        assertEquals(0, manager.count())
    }

    @Test
    fun pausedQueueStopsItsHeadUntilProcessNext() {
        manager.add(job("Text", "a", retries = 2, timeout = 200))
        assertEquals("a", posted.next())
        manager.pause()
        // While paused, the queue yields no head and posts no retry, even though a's timeout is
        // short.
        assertNull(manager.outgoing.poll())
        posted.none()

        // processNext restarts the head explicitly, so a is posted again.
        manager.outgoing.processNext()
        assertEquals("a", posted.next())
    }

    @Test
    fun clearEmptiesEverythingAndCountsAgree() {
        manager.activate()
        val queued = job("Text", "a")
        manager.add(queued)
        manager.add(job("Typing", "q"))
        val parallel = job("Typing", "p")
        manager.send(parallel)
        val incoming = IncomingMessage(MessageType("Text"), IncomingContent(messageId = "i"))
        // Adding an incoming message returns it the first time and null when its id is a
        // duplicate. addAll likewise reports whether anything new went in.
        assertSame(incoming, manager.add(incoming))
        assertNull(manager.add(IncomingMessage(MessageType("Text"), IncomingContent(messageId = "i"))))
        assertTrue(manager.addAll(listOf(IncomingContent(messageId = "j"))))
        assertFalse(manager.addAll(listOf(IncomingContent(messageId = "j"))))

        // The count is the two queued jobs plus the one parallel job. get for Typing gives the
        // parallel job rather than the queued job of that type.
        assertEquals(3, manager.count())
        assertEquals(2, manager.queueSize())
        assertFalse(manager.emptyQueue())
        assertSame(parallel, manager.get(MessageType("Typing")))
        assertSame(queued, manager.get(MessageType("Text")))
        assertEquals(2, manager.incoming.size())

        // clear empties the queue, the parallel jobs, the incoming store and the in-process count
        // in one call.
        manager.clear()
        assertEquals(0, manager.count())
        assertTrue(manager.emptyQueue())
        assertTrue(manager.incoming.isEmpty())
        assertEquals(0, manager.inProcessCount())
    }
}
