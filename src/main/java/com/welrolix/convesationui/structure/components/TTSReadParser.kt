/*
 * Wraps another parser so that each readout can be changed by an asynchronous read alter before it
 * is read. parse runs the inner parser and hands its message to the alter in a ReadRequest. It
 * then blocks on a latch until the alter's callback fires, the wait times out, or cancel releases
 * it. cancel may run on another thread, which is why canceled is volatile.
 */
package com.welrolix.convesationui.structure.components

import android.util.Log
import com.welrolix.convesationui.bot.ReadoutMessage
import com.welrolix.sdkcore.model.Parser
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The parser the TTS engine reads through: the given parser makes the readout, then the read
 * alter, if set, may change it. parse waits for the alter's answer for up to
 * TTSCmp.AlterWaitTimeout ms (nothing is read when it does not come) and is meant for the engine's
 * own thread.
 */
class TTSReadParser : Parser<Any, ReadoutMessage?> {

    private var parser: Parser<Any, ReadoutMessage?>? = null
    private var readAlter: ((ReadRequest, (ReadRequest) -> Unit) -> Unit)? = null
    private var waiting: CountDownLatch? = null
    @Volatile private var canceled = false

    fun setParser(parser: Parser<Any, ReadoutMessage?>?) {
        this.parser = parser
    }

    fun setReadAlter(alter: ((ReadRequest, (ReadRequest) -> Unit) -> Unit)?) {
        readAlter = alter
    }

    override fun parse(input: Any): ReadoutMessage? {
        // Reset at the start of each parse, so a cancel only drops the readout being waited for at
        // that moment, not a later one.
        canceled = false
        val message = parser?.parse(input) ?: return null
        val alter = readAlter ?: return message

        val latch = CountDownLatch(1).also { waiting = it }
        var altered: ReadRequest? = null
        alter.invoke(ReadRequest(input, message)) { request ->
            altered = request
            latch.countDown()
        }
        val answered = latch.await(TTSCmp.AlterWaitTimeout, TimeUnit.MILLISECONDS)
        waiting = null
        if (!answered) Log.w("TTSReadParser", "read alter did not answer in time, nothing is read")

        // Nothing is read if the alter answered but cancel ran, or if the alter set the message to
        // null.
        return if (answered && !canceled) altered?.message else null
    }

    /**
     * Ends a wait for the read alter; the readout waited for is dropped.
     */
    fun cancel() {
        canceled = true
        // Counting down wakes parse at once. When no wait is in progress, waiting is null and only
        // the flag is set.
        waiting?.countDown()
    }

    fun release() {
        cancel()
        parser = null
        readAlter = null
    }
}
