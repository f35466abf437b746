/*
 * Holds one field's description and state. The constructor fixes what the field is, while
 * validationError, value and errorBrandingKey change as the form is filled and shown.
 */
package com.garrilio.bold.boldchat.visitor.api

/**
 * One field of a form, found by key. label and the branding keys are what the form shows; value is
 * what the visitor entered or selected.
 */
class FormField(val type: FormFieldType,
                val key: String,
                val label: String? = null,
                val labelBrandingKey: String? = null,
                val options: List<FormFieldOption> = emptyList(),
                val defaultOption: FormFieldOption? = null,
                val isRequired: Boolean = false,
                val isMultiLine: Boolean = false,
                val additionalHeading: String? = null,
                var validationError: String? = null) {

    var value: String? = null
    /**
     * FormFieldsAdapter replaces validationError with the branded string under this key when it
     * builds the views.
     */
    var errorBrandingKey: String? = null
}
