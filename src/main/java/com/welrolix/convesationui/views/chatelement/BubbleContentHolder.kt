/*
 * Fills a bubble's content view from a chat element; with no content view, update changes nothing.
 * A null text shows as empty once the html is applied.
 */
package com.welrolix.convesationui.views.chatelement

import android.text.Spanned
import com.welrolix.convesationui.structure.elements.ContentChatElement
import com.welrolix.sdkcore.utils.TextTagHandler.Companion.getSpannedHtml

/**
 * Shows a chat element in a bubble's content view: its text, time and status.
 */
open class BubbleContentHolder(val contentView: BubbleContentAdapter? = null) {

    var elementController: ElementController? = null

    /**
     * Data that is not a ContentChatElement leaves the view as it is.
     */
    open fun update(data: Any?): BubbleContentHolder {
        (data as? ContentChatElement)?.let { element ->
            contentView?.text = prepareTextContent(element)
            contentView?.setTime(element.timestamp)
            contentView?.setStatus(element.status, null)
        }
        // Returns itself so calls can be chained.
        return this
    }

    /**
     * The element's text, its html tags applied.
     */
    open fun prepareTextContent(data: ContentChatElement): Spanned = data.text.orEmpty().getSpannedHtml()

    open fun clear() {}
}
