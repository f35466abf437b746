/*
 * Checks two ChatComponent helpers. addView on a ViewGroup adds a component's view, and skips a
 * null component or one whose view is null. forAll visits a map's components in the map's order.
 */
package com.welrolix.convesationui.structure.components

import android.view.View
import android.widget.FrameLayout
import com.welrolix.convesationui.views.ChatLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A minimal component whose only member is the given view, which may be null.
     */
    private fun cmp(v: View?) = object : ChatComponent<Unit> {
        override val view = v
    }

    @Test
    fun addViewAddsTheComponentsViewIfAny() {
        val chat = ChatLinearLayout(context)
        val frame = FrameLayout(context)
        val first = View(context)
        val second = View(context)

        chat.addView(cmp(first))
        frame.addView(cmp(second))
        frame.addView(cmp(null))
        // The cast selects the ChatComponent overload of addView rather than the View one.
        frame.addView(null as ChatComponent<*>?)

        assertSame(first, chat.getChildAt(0))
        assertEquals(1, frame.childCount)
        assertSame(second, frame.getChildAt(0))
    }

    @Test
    fun forAllVisitsEveryComponent() {
        val cmps = mapOf("a" to cmp(null), "b" to cmp(null))
        val seen = mutableListOf<ChatComponent<*>>()
        cmps.forAll { seen += it }
        // mapOf keeps insertion order, so the visit order can be compared with values.
        assertEquals(cmps.values.toList(), seen)
    }
}
