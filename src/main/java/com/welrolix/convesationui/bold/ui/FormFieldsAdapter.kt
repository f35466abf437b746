/*
 * Turns the form data's fields into views and back again. createFields resolves the branded texts,
 * builds one component per field and chains their focus. validate and saveFilledValues then read
 * the components' data into the form. The components list is the state they share, so createFields
 * must run first; before it, validate and saveFilledValues find nothing.
 */
package com.welrolix.convesationui.bold.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.garrilio.bold.boldchat.core.FormData
import com.garrilio.bold.boldchat.visitor.api.FormFieldType
import com.welrolix.convesationui.bold.ui.boldFormComponents.BaseFormComponent
import com.welrolix.convesationui.bold.ui.boldFormComponents.SelectionView
import com.welrolix.convesationui.bold.ui.boldFormComponents.TextInputView

/**
 * Makes a view for each of the form's fields (a selection for Select fields, a text input for the
 * rest), validates them and writes what was entered back into the form.
 */
class FormFieldsAdapter(private val data: FormData, private val context: Context) {

    /**
     * Read when the views are made, so set it before createFields.
     */
    var frmConfiguration: FormConfiguration? = null

    private val components = mutableListOf<BaseFormComponent<*>>()
    private var selectionListener: SelectionListener? = null

    /**
     * Takes the selections of the fields created from now on.
     */
    fun setOptionSelectionListener(listener: SelectionListener) {
        selectionListener = listener
    }

    /**
     * Adds the fields to parentLayout, each one's focus moving on to the next and the last one's to
     * rightViewId.
     */
    fun createFields(context: Context = this.context, parentLayout: ViewGroup, rightViewId: Int) {
        // Only the list is cleared; views added to a layout by an earlier call are not removed
        // here.
        components.clear()
        data.fields?.forEach { field ->
            // The branded strings of the field's error and option names are what the views show.
            field.errorBrandingKey?.let { field.validationError = data.getString(it) }
            // An empty branding key keeps the option's own name, and SelectAdapter shows the value
            // when the name is null.
            field.options.forEach { option ->
                option.nameBrandingKey?.takeIf { it.isNotEmpty() }?.let { option.name = data.getString(it) }
            }
            val component = when (field.type) {
                FormFieldType.Select -> SelectionView(context, field, frmConfiguration).apply {
                    selectionChangeListener = selectionListener
                }
                else -> TextInputView(context, field, frmConfiguration)
            }
            // Label order: the branded label when its key is set and not empty, then the plain
            // label, then an empty string.
            component.fieldLabel = field.labelBrandingKey?.takeIf { it.isNotEmpty() }?.let { data.getString(it) }
                ?: field.label ?: ""
            component.requiredText = data.getString(FormData.RequiredError)
            // Generated ids let the focus chain below point at each view.
            component.id = View.generateViewId()
            components.add(component)
            parentLayout.addView(component)
        }

        // With three fields, the first two move focus to the next field and get IME Next; the
        // third moves focus to rightViewId and gets Done.
        components.forEachIndexed { index, component ->
            val nextId = components.getOrNull(index + 1)?.id ?: rightViewId
            component.nextFocusDownId = nextId
            component.nextFocusForwardId = nextId
            (component as? TextInputView)?.setImeOptions(
                if (index == components.lastIndex) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT)
        }
    }

    /**
     * Keeps what was entered in the fields, so a rebuilt form shows it again; it goes into the field
     * the form now holds under that key, which a language change may have replaced. A selection not
     * yet delivered by its spinner (null) keeps the field's value.
     */
    fun saveFilledValues() {
        // A null chatForm, or a key the form no longer holds, leaves that value unsaved.
        components.forEach { component ->
            component.getData()?.let { data.chatForm?.getFormField(component.formField.key)?.value = it }
        }
    }

    /**
     * Checks every field, so each shows its own error; when all pass, their values go into the form.
     */
    fun validate(): Boolean {
        // map, not all, so every field runs validate and shows its error; with no fields this
        // gives true.
        val valid = components.map { it.validate() }.all { it }
        if (valid) saveFilledValues()
        return valid
    }
}
