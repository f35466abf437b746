/*
 * Tests FeedbackViewDummy, whose binding holds a label and yes and no buttons. setOptions binds
 * the positive and negative options to the buttons and ignores other keys, and a click reports the
 * bound FeedbackOption to the listener. setFeedback locks the view on the chosen option: the other
 * button is hidden and clicks are ignored. After clear, clicks report nothing until setListener
 * and setOptions are called again.
 */
package com.welrolix.convesationui.structure.feedback

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackViewDummyTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = FeedbackViewDummy(activity)
    private val yes = view.binding.fbYes
    private val no = view.binding.fbNo
    /**
     * Records options in click order. A null entry would mean a click with no option bound.
     */
    private val chosen = ArrayList<FeedbackOption?>()
    private val listener = object : FeedbackListener {
        override fun onFeedback(feedback: FeedbackOption?) {
            chosen.add(feedback)
        }
    }
    private val positive = FeedbackOption("positive", "Yes")
    private val negative = FeedbackOption("negative", "No")

    @Test
    fun optionsBindToTheButtonsAndAClickReachesTheListener() {
        view.setListener(listener)
        view.setLabel("Helpful?")
        // "other" has no button, so only the first two options are shown.
        view.setOptions(listOf("positive" to positive, "negative" to negative, "other" to FeedbackOption("other", "?")))
        assertEquals("Helpful?", view.binding.fbLabel.text.toString())
        assertEquals("Yes" to "No", yes.text.toString() to no.text.toString())

        no.performClick()
        yes.performClick()
        assertEquals(listOf(negative, positive), chosen)
    }

    @Test
    fun setFeedbackLocksOnTheChoiceAndClearResets() {
        view.setListener(listener)
        view.setOptions(listOf("positive" to positive, "negative" to negative))
        // After setFeedback the view is disabled, so even clicking the chosen button reports
        // nothing.
        view.setFeedback("negative")
        assertFalse(view.isEnabled)
        assertEquals(View.GONE, yes.visibility)
        assertEquals(View.VISIBLE, no.visibility)
        no.performClick()
        assertTrue(chosen.isEmpty())

        // After clear the view is enabled and both buttons are visible again.
        view.clear()
        assertTrue(view.isEnabled)
        assertEquals(View.VISIBLE, yes.visibility)
        yes.performClick()
        assertTrue(chosen.isEmpty())

        view.setListener(listener)
        view.setOptions(listOf("positive" to positive))
        yes.performClick()
        assertSame(positive, chosen.single())
    }
}
