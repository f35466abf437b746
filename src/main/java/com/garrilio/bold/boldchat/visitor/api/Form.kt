/*
 * Base of the chat forms: keeps its fields in a private copy, keyed by key.
 */
package com.garrilio.bold.boldchat.visitor.api

/**
 * A form's fields by key, in the order given.
 */
open class Form(fields: Map<String, FormField>) {

    /**
     * A copy, so later changes to the caller's map do not reach the form.
     */
    private val fields = LinkedHashMap(fields)

    /**
     * A new list on each read, in insertion order.
     */
    val formFields: List<FormField>
        get() = fields.values.toList()

    fun getFormField(key: String): FormField? = fields[key]

    /**
     * Replaces the field that has the same key.
     */
    fun updateField(field: FormField) {
        fields[field.key] = field
    }
}
