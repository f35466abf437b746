/*
 * Callback for a selection made in a form field, which awaits verification.
 */
package com.welrolix.convesationui.bold.ui

interface SelectionListener {
    fun onSelectedOption(selectionSpec: SelectionSpec)
}
