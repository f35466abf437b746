/*
 * A view container that shows a list of quick options and takes the options adapter behind them.
 */
package com.welrolix.convesationui.views.chatelement

import com.welrolix.convesationui.structure.ViewContainer
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 * The view of an element's quick options.
 */
interface ChatElementOptionsAdapter : ViewContainer, ElementOptionsHandler {
    fun setItems(items: List<QuickOption>?)
}
