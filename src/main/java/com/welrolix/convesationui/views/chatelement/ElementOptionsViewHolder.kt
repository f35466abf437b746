/*
 * Wraps an optional options adapter as a view holder. The element given at construction and each
 * later update are cast to OptionsChatElement, and their quick options are pushed into the
 * adapter. Clearing and adapter changes are forwarded to it.
 */
package com.welrolix.convesationui.views.chatelement

import android.view.View

import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.convesationui.structure.elements.OptionsChatElement
import com.welrolix.sdkcore.utils.ViewHolder

internal class ElementOptionsViewHolder(private val optionsView: ChatElementOptionsAdapter? = null, dataElement: ContentChatElement? = null)
    : ViewHolder, ElementOptionsHandler {

    init{
        updateOptions(dataElement as? OptionsChatElement)
    }

    override fun update(data: Any?) {
        updateOptions(data as? OptionsChatElement)
    }

    /**
     * Data that is not an OptionsChatElement becomes null here, so setItems is called with null.
     */
    private fun updateOptions(dataElement: OptionsChatElement?) {
        optionsView?.setItems(dataElement?.quickOptions)
    }

    override fun getView(): View? = optionsView?.view

    override fun clear() {
        super.clear()
        optionsView?.clear()
    }

    override fun setOptionsAdapter(adapter: QuickOptionsAdapter) {
        optionsView?.setOptionsAdapter(adapter)
    }
}
