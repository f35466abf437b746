/*
 * Tests how form data gathers the strings its fields need. Branding values come first, then string
 * resources found by converting the key. In the cases tested, the fallback is either the key
 * itself or an empty string. The language tests drive LanguageChangeResultListener through its
 * callbacks and check the one result it reports for each change.
 */
package com.garrilio.bold.boldchat.core

import android.content.Context
import com.garrilio.bold.boldchat.visitor.api.Form
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldOption
import com.garrilio.bold.boldchat.visitor.api.FormFieldType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FormDataTest {

    /**
     * A small FormData subclass that supplies the two members FormData subclasses override here.
     */
    private class PreChatData(form: Form, brandings: Map<String, String>, context: Context?) :
        FormData(form, brandings, context) {
        override val keys get() = mutableSetOf(Required)
        override val formType get() = "PreChat"
    }

    @Test
    fun emailStringsComeFromBrandingThenConvertedId() {
        // EmailData gets no context here. The intro comes from its branding, and the submit
        // button, which has no branding, falls back to its converted id.
        val data = EmailData(mapOf(EmailData.EmailMessage to "Your email?"))

        assertEquals("Your email?", data.getIntroMessage())
        assertEquals("api_generic_ok", data.getSubmitButton())
        assertEquals(EmailData.InputError, data.fields!!.single().errorBrandingKey)
        // An unknown key comes back unchanged.
        assertEquals("not#a#key", data.getString("not#a#key"))
    }

    @Test
    fun fieldKeysReadFromResourcesAndUpdateBrandingsReReads() {
        val phone = FormField(FormFieldType.Phone, "phone", labelBrandingKey = "api#phone#label",
            options = listOf(FormFieldOption("1", nameBrandingKey = "api#option#one")))
        val name = FormField(FormFieldType.Text, "name").apply { errorBrandingKey = "custom#error" }
        val mail = FormField(FormFieldType.Email, "mail")
        val data = PreChatData(Form(mapOf("phone" to phone, "name" to name, "mail" to mail)),
            mapOf("api#phone#label" to "Phone"), RuntimeEnvironment.getApplication())

        // Each field ends up with its type's error key (phone, generic input or email), in map
        // order. custom#error is not among the gathered strings.
        assertEquals(listOf("api#phone#error", "api#input#error", "api#email#error"),
            data.fields!!.map { it.errorBrandingKey })
        assertEquals("Phone", data.getString("api#phone#label"))
        // With no branding for it, the phone error is read from the string resources.
        assertEquals("Please enter a valid phone number", data.getString("api#phone#error"))
        // A key that has neither a branding nor a resource gives an empty string.
        assertEquals("", data.getString("api#option#one"))
        assertFalse("custom#error" in data.strings)

        // Replacing fields and brandings gathers the strings again. Keys that only the old fields
        // used drop out, and the new label key is read.
        data.updateField(FormField(FormFieldType.Phone, "phone"))
        data.updateField(FormField(FormFieldType.Text, "name", labelBrandingKey = "api#name#label"))
        data.updateBrandings(mapOf("api#name#label" to "Name", "api#phone#label" to "Tel"))

        assertEquals("Name", data.getString("api#name#label"))
        assertFalse("api#phone#label" in data.strings)
        assertFalse("api#option#one" in data.strings)
    }

    @Test
    fun languageChangeGivesUpdatedForm() {
        var result: LanguageChangeResult? = null
        val changed = FormField(FormFieldType.Email, "email", "Courriel")
        // The block calls the listener's callbacks in turn. A confirmed language matching the
        // requested fr gives a result that holds the changed field and no error.
        LanguageChangeResultListener(EmailData(emptyMap())) { result = it }.change("fr", "en") {
            it.onFormFieldChange(changed)
            it.onLanguageChange("fr")
        }

        assertEquals("fr", result!!.language)
        assertNull(result!!.error)
        assertSame(changed, result!!.formData!!.chatForm!!.getFormField("email"))
    }

    @Test
    fun languageMismatchAndFailureGiveErrorWithoutForm() {
        var result: LanguageChangeResult? = null
        LanguageChangeResultListener(EmailData(emptyMap())) { result = it }.change("fr", "en") {
            it.onFormFieldChange(FormField(FormFieldType.Email, "email"))
            // Confirming de instead of the requested fr counts as not found, and the result
            // carries no form.
            it.onLanguageChange("de")
        }
        assertEquals("de", result!!.language)
        assertEquals("language_change_error", result!!.error!!.errorCode)
        assertEquals("not_found_error", result!!.error!!.reason)
        assertNull(result!!.formData)

        val listener = LanguageChangeResultListener(EmailData(emptyMap())) { result = it }.change("fr", "en") {
            // A failure reports the second argument, en, as the language, with exception_error as
            // the reason.
            it.onLanguageChangeFailed(null)
        }
        assertEquals("en", result!!.language)
        assertEquals("exception_error", result!!.error!!.reason)
        assertNull(result!!.formData)

        // A later change on the same listener that succeeds gives the form.
        val changed = FormField(FormFieldType.Email, "email", "Courriel")
        listener.change("fr", "en") {
            it.onFormFieldChange(changed)
            it.onLanguageChange("fr")
        }
        assertNull(result!!.error)
        assertSame(changed, result!!.formData!!.chatForm!!.getFormField("email"))
    }
}
