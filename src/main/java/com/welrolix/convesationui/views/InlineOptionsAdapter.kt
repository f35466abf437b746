/*
 * Inflates one view per quick option into a container and tracks those views so it can remove them
 * again. Only the views added here are removed, so other children of the container stay. A click
 * reads the listener from OptionsProperties at that moment and passes it the option and its index
 * in the given list.
 */
package com.welrolix.convesationui.views

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 * Shows options inside a bubble, each one a view inflated from layoutRes into the options
 * container. The view with innerActiveViewId shows the option's text and takes its clicks.
 */
class InlineOptionsAdapter {

    /**
     * This is the container of the last setOptions call. clear removes views only from it.
     */
    private var container: ViewGroup? = null
    private val optionViews = ArrayList<View>()

    /**
     * Replaces the options shown before. Selecting an option tells the properties' listener; inline
     * (not persistent) options are removed first, since they are answered.
     */
    fun setOptions(container: ViewGroup, options: List<QuickOption>?, isPersistent: Boolean,
                   layoutRes: Int, innerActiveViewId: Int, properties: OptionsProperties) {
        // The old views are cleared from the previous container before it is replaced, so
        // rebinding to another container leaves no views behind.
        clear()
        this.container = container

        options?.forEachIndexed { index, option ->
            val optionView = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
            // Without a view of that id, the whole option view shows the text and takes clicks. If
            // the view is not a TextView, the text and style are skipped.
            val activeView = optionView.findViewById<View>(innerActiveViewId) ?: optionView

            (activeView as? TextView)?.apply {
                text = option.text
                // The size is read as dp. For example, 14f gives 14 dp, scaled by screen density.
                properties.textSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
                properties.textColor?.let { setTextColor(it) }
                properties.font?.let { typeface = it }
            }
            activeView.setOnClickListener {
                // For inline options the views are already gone when the listener runs. Persistent
                // options stay, so further choices can be made.
                if (!isPersistent) clear()
                properties.listener?.onSelected(option, index)
            }

            container.addView(optionView)
            optionViews.add(optionView)
        }
    }

    fun clear() {
        // A null option list leaves nothing to remove, and the container itself is kept until the
        // next setOptions call.
        optionViews.forEach { container?.removeView(it) }
        optionViews.clear()
    }
}
