/*
 * Tests ElementOptionsViewHolder against a fake ChatElementOptionsAdapter that logs its item lists
 * and clear calls. The holder is built from an options element, and then updated with a plain
 * content element. Its view getter throws, so the test never touches it.
 */
package com.welrolix.convesationui.views.chatelement

import android.view.View
import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.elements.OptionsChatElement
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.model.ChatStatement
import org.junit.Assert.assertEquals
import org.junit.Test

class ElementOptionsViewHolderTest {

    @Test
    fun showsTheElementsInlineOptionsAndClears() {
        val calls = ArrayList<String>()
        val options = object : ChatElementOptionsAdapter {
            override val view: View get() = throw UnsupportedOperationException()
            override fun setItems(items: List<QuickOption>?) { calls.add("items:" + items?.map { it.text }) }
            override fun setOptionsAdapter(adapter: QuickOptionsAdapter) {}
            override fun clear() { calls.add("clear") }
        }
        // The Persistent option "Call" is left out, so only "Yes" reaches setItems.
        val response = StatementResponse("Hi", quickOptions = listOf(QuickOption("Yes"), QuickOption("Call", type = QuickOption.Persistent)))
        val holder = ElementOptionsViewHolder(options, OptionsChatElement(statement = response))
        // Updating with a ContentChatElement passes null items, and clear then forwards to the
        // adapter.
        holder.update(ContentChatElement(1, ChatStatement("Hi", 0)))
        holder.clear()
        assertEquals(listOf("items:[Yes]", "items:null", "clear"), calls)
        // A holder without an adapter gives a null view even after an update.
        assertEquals(null, ElementOptionsViewHolder().apply { update(OptionsChatElement(statement = response)) }.getView())
    }
}
