/*
 * Base of a strip: a subclass sets the container and handles the update data, and events go out
 * through eventListener.
 */
package com.welrolix.convesationui.views

import android.view.ViewGroup
import android.widget.FrameLayout
import com.welrolix.convesationui.structure.CmpEvent

/**
 * The base of a strip component: its container view, set up by the subclass, and the listener of
 * the strip's events.
 */
abstract class StripView<V : ViewGroup, DATA> {

    /**
     * Must be set before layoutGravity is called, or reading it throws.
     */
    lateinit var stripContainer: V

    var eventListener: ((CmpEvent) -> Unit)? = null

    open fun update(data: DATA) {}

    /**
     * The strip's gravity inside the FrameLayout that holds it.
     */
    fun layoutGravity(gravity: Int) {
        (stripContainer.layoutParams as? FrameLayout.LayoutParams)?.gravity = gravity
    }
}
