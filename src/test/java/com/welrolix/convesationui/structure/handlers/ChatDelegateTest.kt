/*
 * Checks injectOptions, a default method of ChatDelegate. It wraps the options and their statement
 * in a QuickOptionsElement, passes that element to injectElement and returns its timestamp. For a
 * null list it returns null and injects nothing. The delegate object stubs every other member and
 * only records what is injected.
 */
package com.welrolix.convesationui.structure.handlers

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.welrolix.convesationui.structure.elements.ChatElement
import com.welrolix.convesationui.structure.elements.QuickOptionsElement
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.utils.Notification
import org.junit.Assert.*
import org.junit.Test

class ChatDelegateTest {

    private val injected = mutableListOf<ChatElement>()
    private val delegate = object : ChatDelegate {
        override val canDelegate = true
        override val viewModelProvider = null
        override fun removeElement(timestamp: Long) {}
        override fun removeElement(id: String) {}
        override fun removeElements(predicate: (ChatElement) -> Boolean) {}
        override fun updateCmp(cmpType: String, cmpData: Any?) {}
        override fun updateCmp(cmpType: String, data: Map<String, Any>?) {}
        override fun removeCmp(cmpType: String, onlyHide: Boolean) {}
        override fun injectElement(element: ChatElement) { injected += element }
        override fun notify(notification: Notification) {}
        override fun showFragment(fragment: Fragment, replace: Boolean, ids: Array<Int>?) = false
        override fun removeFragment(fragment: Fragment) {}
        override fun showDialog(fragment: DialogFragment) = false
    }

    /**
     * injectOptions is deprecated at error level, so the test suppresses that error in order to
     * call it.
     */
    @Suppress("DEPRECATION_ERROR")
    @Test
    fun injectOptionsWrapsAndInjectsAnyListButNull() {
        val statement = StatementResponse("answer")
        val options = listOf(QuickOption("yes"))

        val timestamp = delegate.injectOptions(options, statement)
        val element = injected.single() as QuickOptionsElement
        // The return value is the injected element's timestamp, and the element keeps the exact
        // list and statement passed in.
        assertEquals(element.timestamp(), timestamp)
        assertSame(options, element.quickOptions)
        assertSame(statement, element.chatStatement)

        // An empty list is still injected and still returns a timestamp. Only null is skipped,
        // which leaves two injections.
        assertNotNull(delegate.injectOptions(emptyList(), statement))
        assertNull(delegate.injectOptions(null, statement))
        assertEquals(2, injected.size)
    }
}
