/*
 * Adds chat component views in the order addCmpView is called, laid out along this layout's
 * orientation, so the caller's order of calls fixes their sequence.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.welrolix.convesationui.structure.components.ChatComponent

/**
 * The chat screen's column: the conversation list and the components around it.
 */
class ChatLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Adds the component's view below the ones already here; a component without a view adds nothing.
     */
    fun addCmpView(cmp: ChatComponent<*>) {
        // The view is added without layout params, so its own params or the LinearLayout defaults
        // apply.
        cmp.view?.let { addView(it) }
    }
}
