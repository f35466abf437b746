/*
 * Extends the bubble content contract with the hooks ExtendedBubbleContentHolder calls: a
 * container for option views, a read-more toggle with an optional press callback, and read-more
 * restyling.
 */
package com.welrolix.convesationui.views.chatelement

import android.view.ViewGroup

import com.welrolix.convesationui.structure.elements.IncomingElementModel
import com.welrolix.convesationui.structure.providers.ReadmoreUIProvider
import com.welrolix.convesationui.views.adapters.ExtendedBubbleContentUIAdapter

interface ExtendedBubbleContentAdapter : BubbleContentAdapter, ExtendedBubbleContentUIAdapter {
    fun getOptionsContainer(): ViewGroup?
    fun enableReadmore(visible: Boolean, onPressed: (() -> Unit)? = null)
    fun updateReadmore(uiConfigurations: ReadmoreUIProvider? = null, model: IncomingElementModel? = null)
}
