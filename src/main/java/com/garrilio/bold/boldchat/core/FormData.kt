/*
 * Base for branded forms. When a form is given, construction collects branding ids from the
 * subclass keys and from each field's label, option names and a type-based error key, then
 * resolves them through BrandingHandler into strings. getString reads that map, and
 * updateBrandings repeats the resolution with a new branding map.
 */
package com.garrilio.bold.boldchat.core

import android.content.Context
import android.util.Log
import com.garrilio.bold.boldchat.visitor.api.Form
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldType

abstract class FormData(val chatForm: Form?,
                        brandingMap: Map<String, String>,
                        val context: Context? = null) {

    companion object {
        const val Required = "api#prechat#required"
        const val RequiredError = "api#chat#required_error"
    }

    var strings: Map<String, String> = emptyMap()

    abstract val keys: MutableSet<String>
    /**
     * lazy receives the empty set only as its lock object, and the set returned by keys becomes
     * the live set. Because init reaches this lazy, keys must work before the subclass is
     * initialized.
     */
    val brandingKeys: MutableSet<String> by lazy(mutableSetOf<String>()) { keys }

    abstract val formType: String

    val fields: List<FormField>?
        get() = chatForm?.formFields

    init {
        // With a null form nothing is resolved, strings stays empty and getString returns the ids
        // themselves.
        chatForm?.also {
            fetchFields(brandingMap)
        }
    }

    open fun getSubmitButton() = ""

    open fun getIntroMessage() = ""

    fun logFormBrandings(): String = buildString {

        append("\n############################################\n")
        append("\n>>> Form strings: <<<\n\n")
        append(strings.map { "[key:${it.key}, string:${it.value}]" }.joinToString(separator = "\n"))
        append("\n\n############################################\n")
    }.also {
        Log.i(formType, it)
    }

    protected fun fetchFields(brandingMap: Map<String, String>) {

        fields?.forEach { field ->

            brandingKeys.addNotEmpty(field.labelBrandingKey)

            field.options?.forEach { option ->
                brandingKeys.addNotEmpty(option.nameBrandingKey)
            }

            field.apply {
                // The error id is written back onto the field as well as collected, e.g. a Phone
                // field gets "api#phone#error".
                errorBrandingKey = when (this.type) {
                    FormFieldType.Phone -> "api#phone#error"
                    FormFieldType.Email -> "api#email#error"
                    else -> "api#input#error"
                }
                brandingKeys.addNotEmpty(errorBrandingKey)
            }
        }
        strings = BrandingHandler.fetchBrandedValues(brandingKeys, brandingMap, context)
    }

    /**
     * A missing id comes back unchanged, so an unresolved "api#generic#ok" is shown as that id.
     */
    fun getString(id: String): String =
        strings[id] ?: id.also {
            Log.w("Branding", "BR>BR>BR> branding string is not available for $id")
        }

    fun updateField(field: FormField) {
        chatForm?.updateField(field)
    }

    fun updateBrandings(brandings: Map<String, String>): FormData = apply {
        // Resetting to the subclass keys drops field ids from the earlier pass before fetchFields
        // gathers them again.
        brandingKeys.clear()
        brandingKeys.addAll(keys)
        fetchFields(brandings)
    }
}

private fun MutableSet<String>.addNotEmpty(value: String?) {
    if (!value.isNullOrEmpty()) add(value)
}
