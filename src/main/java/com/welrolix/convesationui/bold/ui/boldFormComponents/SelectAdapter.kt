/*
 * ArrayAdapter for a field's spinner: the item list is built once from the label and the options,
 * and every shown or dropdown view is restyled through the form configuration.
 */
package com.welrolix.convesationui.bold.ui.boldFormComponents

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.welrolix.convesationui.bold.ui.FormConfiguration

/**
 * The spinner's items: the field's label first, as the prompt, then each option by its name (or
 * its value when it has none), in the configured text style.
 */
class SelectAdapter(formField: FormField,
                    label: String,
                    private val formConfiguration: FormConfiguration?,
                    context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
        listOf(label) + formField.options.map { it.name ?: it.value }) {

    init {
        // Dropdown rows use the platform's dropdown item layout, while the closed spinner uses
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    // Item 0 is the label, so option i sits at position i + 1; with two options the spinner holds
    // three items.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        styled(super.getView(position, convertView, parent))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        styled(super.getDropDownView(position, convertView, parent))

    // Views that are not TextViews, and any view when the configuration is null, come back
    // unchanged.
    private fun styled(view: View): View = view.apply {
        (this as? TextView)?.let { textView ->
            formConfiguration?.fieldMainTextStyle?.apply {
                // Each unset part of the style keeps the layout's look; textSize sets the size in
                // sp.
                size?.also { textView.textSize = it.toFloat() }
                color?.also { textView.setTextColor(it) }
                font?.also { textView.typeface = it }
            }
        }
    }
}
