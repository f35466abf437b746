/*
 * Builds a form with a single "email" field, whose label is the branded EmailMessage text, and
 * lists the branding ids this form needs. The FormData constructor then resolves those ids
 * together with the field's own branding keys.
 */
package com.garrilio.bold.boldchat.core

import android.content.Context
import androidx.annotation.StringDef
import com.garrilio.bold.boldchat.visitor.api.EmailForm
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldType

class EmailData(brandingMap: Map<String, String>, context: Context? = null) :
    FormData(
        getForm(brandingMap),
        brandingMap,
        context
    ) {

    companion object {
        const val EmailMessage = "api#chat#email"
        const val InputError = "api#email#error"
        const val Submit = "api#generic#ok"
        const val Cancel = "api#generic#cancel"

        /**
         * Runs before FormData is constructed, so it reads the raw branding map, and the label is
         * null if EmailMessage is absent there.
         */
        private fun getForm(brandings: Map<String, String>) =
            EmailForm(hashMapOf("email" to FormField(FormFieldType.Email, "email", brandings[EmailMessage])))

        /**
         * Lint then accepts only these four ids where a String is marked with EmailString.
         */
        @StringDef(EmailMessage, InputError, Submit, Cancel)
        @Retention(AnnotationRetention.SOURCE)
        annotation class EmailString
    }

    /**
     * A getter over constants that builds a new set on each access, so it already works while
     * FormData's init block runs, before this subclass is initialized.
     */
    override val keys: MutableSet<String>
        get() = mutableSetOf(EmailMessage, Submit, Cancel, InputError)

    override val formType: String
        get() = "EmailForm"

    override fun getIntroMessage(): String {
        return getString(EmailMessage)
    }

    override fun getSubmitButton(): String {
        return getString(Submit)
    }
}
