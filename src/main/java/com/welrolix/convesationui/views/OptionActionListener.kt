/*
 * Receives the chosen option and its index in the list shown.
 */
package com.welrolix.convesationui.views

import com.welrolix.nanoengine.model.conversation.statement.QuickOption

interface OptionActionListener {
    fun onSelected(option: QuickOption, index: Int)
}
