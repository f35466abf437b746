/*
 * Callback for a changed form field; the field given may be null.
 */
package com.garrilio.bold.boldchat.visitor.api

interface FormFieldChangeListener {
    fun onFormFieldChange(change: FormField?)
}
