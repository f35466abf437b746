/*
 * Drives ExtendedBubbleContentHolder under Robolectric with a fake content adapter and a fake
 * ElementController, and reads the effects back from real views. The holder is expected to write
 * text and option views and to take styling and the readmore threshold from the controller. It
 * reports user actions through handleEvent, which the fake records in order in events.
 */
package com.welrolix.convesationui.views.chatelement

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilio.core.IncomingElementEvent
import com.welrolix.convesationui.structure.ElementContentAdapter
import com.welrolix.convesationui.structure.elements.IncomingElementModel
import com.welrolix.convesationui.structure.elements.OptionsChatElement
import com.welrolix.convesationui.structure.providers.ReadmoreUIProvider
import com.welrolix.convesationui.views.ChatTextView
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtendedBubbleContentHolderTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * ElementContentAdapter calls go to the ChatTextView, so content.text reads back what the
     * holder wrote.
     */
    private class Content(text: ChatTextView, val options: LinearLayout) : ExtendedBubbleContentAdapter,
        ElementContentAdapter by text {
        var readmore: Pair<Boolean, (() -> Unit)?>? = null
        override fun getOptionsContainer() = options
        override fun enableReadmore(visible: Boolean, onPressed: (() -> Unit)?) {
            readmore = visible to onPressed
        }
        override fun updateReadmore(uiConfigurations: ReadmoreUIProvider?, model: IncomingElementModel?) {}
    }

    private val events = ArrayList<Pair<String, Event>>()
    private val controller = object : ElementController {
        // 0xFF00FF00 exceeds Int.MAX_VALUE, so Kotlin types it as Long, hence toInt(). Options are
        // inflated from simple_list_item_1, which is why option reads text1.
        override fun getElementUIProvider() = ElementUIProvider(IncomingUIProvider(null,
            OptionsUIProvider(StyleConfig(color = 0xFF00FF00.toInt()), object : OptionsUIProvider.OverrideFactory {
                override fun info() = OptionsUIProvider.ViewInfo(android.R.layout.simple_list_item_1, android.R.id.text1)
            })))
        // Fixed at 5, so the 11-character "Hello world" becomes "Hello..." wherever cutting
        // applies.
        override fun getReadmoreThreshold(textLength: Int) = 5
        override fun handleEvent(name: String, event: Event) {
            events.add(name to event)
        }
    }
    private val content = Content(ChatTextView(activity), LinearLayout(activity))
    private val holder = ExtendedBubbleContentHolder(content).apply { elementController = controller }

    private fun element(scope: StatementScope = StatementScope.NanoBotScope, vararg options: QuickOption) =
        OptionsChatElement(statement = StatementResponse("Hello world", quickOptions = options.toList(), scope = scope))

    private fun option(i: Int): TextView = content.options.getChildAt(i).findViewById<TextView>(android.R.id.text1)!!

    @Test
    fun cutsLongTextForReadmoreAndSendsAPersistentOptionSelection() {
        val persistent = QuickOption("Call us", 7, QuickOption.Persistent)
        val element = element(options = arrayOf(QuickOption("Yes"), persistent))
        assertSame(holder, holder.update(element))

        assertEquals("Hello..." to true, content.text.toString() to content.readmore!!.first)
        // Invoking the stored callback acts as a readmore tap, and it must record open_article as
        // the first event.
        content.readmore!!.second!!()
        assertEquals("user_action" to "open_article", events[0].first to (events[0].second as IncomingElementEvent).action)

        // Only the persistent option is expected to be shown for this bot-scope element.
        assertEquals(1, content.options.childCount)
        assertEquals("Call us" to 0xFF00FF00.toInt(), option(0).text.toString() to option(0).currentTextColor)
        option(0).performClick()
        val selection = events[1].second as IncomingElementEvent
        assertEquals("user_action" to "option_selection", events[1].first to selection.action)
        // Identity checks: the event carries the clicked QuickOption and the element's own
        // statement object.
        assertSame(persistent, selection.data)
        assertSame(element.chatStatement, selection.statement)
        // The selection empties the element's quickOptions, yet the persistent option stays shown.
        assertEquals(emptyList<QuickOption>() to 1, element.quickOptions to content.options.childCount)
    }

    @Test
    fun liveTextIsNotCutAndInlineOptionsGoOnceAnswered() {
        // BoldScope text is not cut, and readmore is hidden with no callback.
        holder.update(element(StatementScope.BoldScope, QuickOption("Yes"), QuickOption("No")))
        assertEquals("Hello world" to (false to null), content.text.toString() to content.readmore)

        assertEquals(2, content.options.childCount)
        // One click must give exactly one event, carrying "No", and must remove every option view.
        option(1).performClick()
        assertEquals("No", ((events.single().second as IncomingElementEvent).data as QuickOption).text)
        assertEquals(0, content.options.childCount)

        // An element with an option is shown first so that clear has both text and options to
        // remove.
        holder.update(element(options = arrayOf(QuickOption("Yes"))))
        holder.clear()
        assertEquals(0 to "", content.options.childCount to content.text.toString())
    }
}
