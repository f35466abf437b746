/*
 * Takes the adapter that supplies an element's quick options.
 */
package com.welrolix.convesationui.views.chatelement

import com.welrolix.convesationui.adapter.QuickOptionsAdapter

interface ElementOptionsHandler {
    fun setOptionsAdapter(adapter: QuickOptionsAdapter)
}
