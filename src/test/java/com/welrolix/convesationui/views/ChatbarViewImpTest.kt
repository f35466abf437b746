/*
 * Tests ChatbarViewImp, whose view is a LinearLayout holding an agent TextView, a transcript
 * button and a FrameLayout that wraps the end-chat text. updateData pushes a ChatbarData with
 * texts, drawables and callbacks. configAgentCmp and configEndCmp merge component configs, and
 * enable(false) clears and hides the bar. The bar is placed in the activity's content, so
 * dispatched touches behave as on screen.
 */
package com.welrolix.convesationui.views

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolix.convesationui.R
import com.welrolix.nanoengine.model.configuration.StyleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatbarViewImpTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Attaching the bar to the activity's content gives it a window, so dispatched touch events
     * reach click handling.
     */
    private val bar = ChatbarViewImp(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it.getView()) }) }
    private val container = bar.getView() as LinearLayout
    private val agent = container.getChildAt(0) as TextView
    private val transcript = container.getChildAt(1)
    private val end = container.getChildAt(2) as FrameLayout
    private val endText = end.getChildAt(0) as TextView

    private fun tap(view: View) {
        // A down followed by an up at the same point forms a tap. Idling the main looper then runs
        // the click that the framework posts after ACTION_UP.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheAgentAndEndsTheChatOnceOnly() {
        var ended = 0
        bar.updateData(ChatbarData(agentText = "Anna", endChatText = "End", onEndChat = { ended++ }))
        assertEquals("Anna" to "End", agent.text.toString() to endText.text.toString())
        tap(end)
        // A second tap in the same session doesn't call onEndChat again, so ended stays 1.
        tap(end)
        assertEquals(1, ended)
        // A new session's end action can be tapped again.
        bar.updateData(ChatbarData(onEndChat = { ended++ }))
        tap(end)
        assertEquals(2, ended)

        // enable(false) clears both texts, removes the left avatar and sets the container to GONE.
        bar.enable(false)
        assertEquals("" to "", agent.text.toString() to endText.text.toString())
        assertNull(agent.compoundDrawables[0])
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun avatarComesFromTheDataThenTheConfigThenThePlaceholder() {
        bar.updateData(ChatbarData())
        // With no avatar in the data or the config, a placeholder 35 wide goes in the left slot.
        assertEquals(35, agent.compoundDrawables[0].bounds.width())

        val configured = ColorDrawable(Color.RED)
        // The second DrawableConfig argument picks the compound slot. Slot 2 is the right one in
        // left, top, right, bottom order, so the left slot is left empty.
        bar.configAgentCmp(ChatbarCmpConfig(drawableConfig = DrawableConfig(configured, 2)))
        bar.updateData(ChatbarData())
        assertSame(configured, agent.compoundDrawables[2])
        assertNull(agent.compoundDrawables[0])

        val avatar = ColorDrawable(Color.BLUE)
        // The avatar in the data wins over the configured drawable in the same slot.
        bar.updateData(ChatbarData(agentDrawable = avatar))
        assertSame(avatar, agent.compoundDrawables[2])
    }

    @Test
    fun configsMergeOnlyTheirNonNullFieldsAndTheEndOnesApplyOnUpdate() {
        val drawable = ColorDrawable(Color.RED)
        // The third DrawableConfig argument, 7, becomes the compound drawable padding, and slot 1
        // is the top.
        bar.configAgentCmp(ChatbarCmpConfig(gravity = Gravity.CENTER, drawableConfig = DrawableConfig(drawable, 1, 7)))
        // This later config carries only a text style, yet the earlier gravity and drawable
        // remain.
        bar.configAgentCmp(ChatbarCmpConfig(textStyle = StyleConfig(color = Color.GREEN)))
        assertEquals(Gravity.CENTER to 7, agent.gravity to agent.compoundDrawablePadding)
        assertEquals(drawable to Color.GREEN, agent.compoundDrawables[1] to agent.currentTextColor)

        bar.configEndCmp(ChatbarCmpConfig(textStyle = StyleConfig(color = Color.BLUE)))
        // The end component's config is not applied at once; it takes effect at the next
        // updateData.
        assertNotEquals(Color.BLUE, endText.currentTextColor)
        // A blank end text of one space is shown as empty, while the content description comes
        // from the end_chat_cd string.
        bar.updateData(ChatbarData(endChatText = " "))
        assertEquals(Color.BLUE, endText.currentTextColor)
        assertEquals(activity.getString(R.string.end_chat_cd), endText.contentDescription)
        assertEquals("", endText.text.toString())
    }

    @Test
    fun transcriptButtonShowsOnlyWithAnImageAndACallback() {
        var asked = 0
        // A callback without userTranscriptImage keeps the transcript button GONE.
        bar.updateData(ChatbarData(onUserTranscript = { asked++ }))
        assertEquals(View.GONE, transcript.visibility)
        bar.userTranscriptImage = ColorDrawable(Color.RED)
        bar.updateData(ChatbarData(onUserTranscript = { asked++ }))
        assertEquals(View.VISIBLE, transcript.visibility)
        transcript.performClick()
        assertEquals(1, asked)
    }
}
