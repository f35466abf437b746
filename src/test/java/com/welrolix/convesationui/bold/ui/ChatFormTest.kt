/*
 * Shows the form fragment in a Robolectric activity, backed by a view model whose handler records
 * submit events and answers language changes through languageAnswer. Typing, clicks and spinner
 * choices are driven directly on the views, and idle runs the main looper so that posted UI work
 * has finished before each check. The tests cover rendering, validation, submitting, canceling,
 * and a language change that is verified before it is applied.
 */
package com.welrolix.convesationui.bold.ui

import android.content.Context
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.garrilio.bold.boldchat.core.FormData
import com.garrilio.bold.boldchat.core.LanguageChangeRequest
import com.garrilio.bold.boldchat.core.LanguageChangeResult
import com.garrilio.bold.boldchat.visitor.api.Form
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldOption
import com.garrilio.bold.boldchat.visitor.api.FormFieldType
import com.garrilio.core.StateEvent
import com.welrolix.convesationui.R
import com.welrolix.sdkcore.utils.NRError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatFormTest {

    /**
     * The brandings cover the email error and the German option's label, so branded strings can be
     * told apart from the resource defaults.
     */
    class PreChatData(form: Form, context: Context) :
        FormData(form, mapOf("api#email#error" to "Bad mail", "api#lang#de" to "Deutsch"), context) {
        override val keys get() = mutableSetOf(RequiredError)
        override val formType get() = "PreChat"
        override fun getIntroMessage() = "Tell us about you"
        override fun getSubmitButton() = "Start"
    }

    private val events = mutableListOf<StateEvent>()
    private var languageAnswer: ((LanguageChangeRequest) -> LanguageChangeResult)? = null
    private val en = FormFieldOption("en", "English")
    private val de = FormFieldOption("de", "German", "api#lang#de")

    /**
     * Returns the activity and the form. With dataLater, the data reaches the view model only
     * after the form is shown, to check that late data still fills it.
     */
    private fun show(vararg fields: FormField, dataLater: Boolean = false): Pair<AppCompatActivity, ChatForm> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = PreChatData(Form(fields.associateBy { it.key }), activity)
        val model = ViewModelProviders.of(activity).get(ChatFormViewModel::class.java).apply {
            if (!dataLater) setData(data)
            // The handler records each submit event and answers language changes synchronously
            // with languageAnswer, which a test must set before changing the language.
            formHandler = object : ChatFormViewModel.FormHandler {
                override fun onSubmit(event: StateEvent) { events += event }
                override fun changeLanguage(request: LanguageChangeRequest, callback: (LanguageChangeResult) -> Unit) =
                    callback(languageAnswer!!(request))
            }
        }
        val form = ChatForm.create("PreChat") as ChatForm
        // The form goes on the back stack, so both finishing it and popping it can be checked.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).addToBackStack(null).commit()
        idle()
        if (dataLater) model.setData(data).also { idle() }
        return activity to form
    }

    /**
     * Runs the main looper's pending tasks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun text(key: String, type: FormFieldType = FormFieldType.Text, required: Boolean = false) =
        FormField(type, key, key, isRequired = required)
    /**
     * Gives the text input of the row at the given index, in the order the fields were passed to
     * show.
     */
    private fun View.edit(index: Int) = requireViewById<View>(R.id.form_fields_container).let {
        (it as android.view.ViewGroup).getChildAt(index).requireViewById<EditText>(R.id.bc_form_text_field)
    }

    @Test
    fun showsTheFieldsAndSubmitsTheFilledFormAccepted() {
        val (activity, form) = show(text("name", required = true), text("email", FormFieldType.Email), dataLater = true)
        val root = form.requireView()
        // An Email field gets the email-address input type.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, root.edit(1).inputType)
        assertEquals("Tell us about you", root.requireViewById<TextView>(R.id.form_title).text.toString())
        assertEquals("Start", root.requireViewById<Button>(R.id.form_submit_button).text.toString())
        // Spaces around the typed name are trimmed in the submitted value.
        root.edit(0).setText(" Ann ")
        root.edit(1).setText("ann@example.com")
        root.requireViewById<Button>(R.id.form_submit_button).performClick()
        idle()

        assertEquals(listOf("accepted"), events.map { it.state })
        assertEquals("Ann", events[0].form!!.getFormField("name")!!.value)
        assertEquals("ann@example.com", events[0].form!!.getFormField("email")!!.value)
        // An accepted submit takes the form off the back stack.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun validatesRequiredEmailAndPhoneWithBrandedOrDefaultErrors() {
        val (activity, form) = show(text("name", required = true), text("email", FormFieldType.Email),
            text("phone", FormFieldType.Phone))
        val root = form.requireView()
        root.edit(1).setText("nope")
        root.edit(2).setText("abc")
        root.requireViewById<Button>(R.id.form_submit_button).performClick()

        // The empty required name gets the default required error, the invalid email the branded
        // one, and the phone the default phone error. No event is sent.
        assertEquals(activity.getString(R.string.api_chat_required_error), root.edit(0).error.toString())
        assertEquals("Bad mail", root.edit(1).error.toString())
        assertEquals(activity.getString(R.string.api_phone_error), root.edit(2).error.toString())
        assertEquals(emptyList<StateEvent>(), events)

        // Left unsubmitted, the form reports itself canceled.
        activity.supportFragmentManager.popBackStack()
        idle()
        assertEquals(listOf("canceled"), events.map { it.state })
        assertNull(events[0].form)
    }

    @Test
    fun aLanguageSelectionIsVerifiedRevertedOnRefusalAndKeepsTypedValuesAndOneFieldHasNoTitle() {
        // A form with a single field shows no title, even though its data has an intro message.
        assertEquals("", show(text("solo")).second.requireView().requireViewById<TextView>(R.id.form_title).text.toString())
        val language = FormField(FormFieldType.Select, "language", "Language", options = listOf(en, de)).apply { value = "en" }
        val requests = mutableListOf<String>()
        // This first answer refuses every change with a not-found error and records the language
        // that was asked for.
        languageAnswer = { requests += it.language; LanguageChangeResult(it.language, null, NRError("language_change_error", "not_found_error")) }
        val (_, form) = show(language, text("nick"))
        val spinner = form.requireView().requireViewById<Spinner>(R.id.bc_form_select_spinner)
        // The spinner lists the field's title first and then the options, with German shown under
        // its branded label. It starts on en, at position 1.
        assertEquals(listOf("Language", "English", "Deutsch"), (0 until spinner.count).map { spinner.adapter.getItem(it) })
        assertEquals(1, spinner.selectedItemPosition)

        // Choosing de asks for that language. The refusal moves the spinner back, keeps the value
        // en and hides the progress view.
        spinner.setSelection(2)
        idle()
        assertEquals(listOf("de"), requests)
        assertEquals(1, spinner.selectedItemPosition)
        assertEquals("en", language.value)
        assertEquals(View.GONE, form.requireView().requireViewById<View>(R.id.in_progress).visibility)

        // The verified change brings the nick field relabelled; what was typed in it stays.
        form.requireView().edit(1).setText("Nick")
        // This answer accepts the change by relabelling nick in the request's form data and
        // returning that data.
        languageAnswer = { request ->
            request.formData!!.updateField(FormField(FormFieldType.Text, "nick", "Spitzname"))
            LanguageChangeResult(request.language, request.formData)
        }
        spinner.setSelection(2)
        idle()
        // The spinner is looked up again after the update, and it now rests on de.
        val shown = form.requireView().requireViewById<Spinner>(R.id.bc_form_select_spinner)
        assertEquals(2, shown.selectedItemPosition)
        assertEquals("de", language.value)
        assertEquals("Nick", form.requireView().edit(1).text.toString())
    }
}
