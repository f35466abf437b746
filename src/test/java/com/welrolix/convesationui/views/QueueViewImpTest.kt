/*
 * Tests QueueViewImp, which subscribes through its notifier to queue_position notifications. It
 * shows each InQueueEvent in a strip made of a position text and a cancel text. A click on cancel
 * sends a CmpEvent through eventListener. The dispatcher handed to onNotify does nothing, so only
 * the view's own reaction is observed.
 */
package com.welrolix.convesationui.views

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilio.core.InQueueEvent
import com.welrolix.convesationui.R
import com.welrolix.convesationui.structure.CmpEvent
import com.welrolix.sdkcore.utils.DispatchContinuation
import com.welrolix.sdkcore.utils.Notifiable
import com.welrolix.sdkcore.utils.Notification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueueViewImpTest {

    @Test
    fun queuePositionShowsThePositionAndACancelThatSendsAnEvent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val queue = QueueViewImp(activity)
        val queueText = queue.stripContainer.getChildAt(0) as TextView
        val cancel = queue.stripContainer.getChildAt(1) as TextView
        val events = ArrayList<CmpEvent>()
        queue.eventListener = { events.add(it) }
        val notifier = queue.getNotifier()!!
        val dispatcher = object : DispatchContinuation {
            override fun notify(notification: Notification) {}
            override fun unregister(notifiable: Notifiable?) {}
        }
        // The notifier subscribes to exactly one name, queue_position.
        assertEquals(arrayListOf("queue_position"), notifier.notifications())

        notifier.onNotify(Notification("queue_position", InQueueEvent(3, "Your position:", "Leave queue")), dispatcher)
        // The text comes from queue_position_display, filled with the label and the position as a
        // string, so 3 becomes "3".
        assertEquals(activity.getString(R.string.queue_position_display, "Your position:", "3"), queueText.text.toString())
        assertEquals("Leave queue" to View.VISIBLE, cancel.text.toString() to cancel.visibility)
        cancel.performClick()
        // A click on cancel sends exactly one event, of type queueBarCmp with event activated.
        assertEquals("queueBarCmp" to "activated", events.single().cmpType to events.single().event)

        // An event without a cancel text hides the cancel button.
        notifier.onNotify(Notification("queue_position", InQueueEvent(2, "Your position:")), dispatcher)
        assertEquals(View.GONE, cancel.visibility)
        // A notification with another name is ignored: position 2 is still shown and cancel stays
        // hidden.
        notifier.onNotify(Notification("other", InQueueEvent(1, "Other", "Leave")), dispatcher)
        assertEquals(activity.getString(R.string.queue_position_display, "Your position:", "2"), queueText.text.toString())
        assertEquals(View.GONE, cancel.visibility)
    }
}
