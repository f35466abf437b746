/*
 * Lets UI parts expose the view they stand for, by default by casting the implementing object
 * itself.
 */
package com.welrolix.convesationui.structure

import android.content.Context
import android.view.View

/**
 * A UI part that is, or holds, a view. By default the implementing object is itself that view.
 */
interface ViewContainer {
    /**
     * Throws ClassCastException if an implementation is not a View and does not override this
     * property.
     */
    val view: View
        get() = this as View

    val viewContext: Context
        get() = view.context

    /**
     * Resets the view for reuse.
     */
    fun clear() {}
}
