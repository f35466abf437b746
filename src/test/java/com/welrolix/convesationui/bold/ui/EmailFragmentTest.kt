/*
 * Drives the email dialog under Robolectric. Each test seeds the activity-scoped ChatFormViewModel
 * with EmailData and with a FormHandler that records every submitted StateEvent. It then creates
 * the "EmailForm" dialog through ChatForm.create, shows it and drains the main looper. The
 * assertions read the label and button texts, type into the email field, click ok or cancel, and
 * check the recorded event states and whether the "email" tag is still in the fragment manager.
 * The view model must be prepared before show, because the dialog reads its data and handler from
 * that shared instance.
 */
package com.welrolix.convesationui.bold.ui

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.garrilio.bold.boldchat.core.EmailData
import com.garrilio.bold.boldchat.core.LanguageChangeRequest
import com.garrilio.bold.boldchat.core.LanguageChangeResult
import com.garrilio.core.StateEvent
import com.welrolix.convesationui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailFragmentTest {

    /**
     * Holds every StateEvent passed to onSubmit, in order. The tests compare their state strings,
     * so an empty list means nothing was submitted.
     */
    private val events = mutableListOf<StateEvent>()
    /**
     * setup() moves the activity through create, start and resume, so the fragment manager can
     * commit the dialog straight away.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private fun show(data: EmailData): DialogFragment {
        // ViewModelProviders.of(activity) gives the same instance the dialog obtains from its
        // activity, which is how setData and formHandler reach it.
        ViewModelProviders.of(activity).get(ChatFormViewModel::class.java).apply {
            setData(data)
            formHandler = object : ChatFormViewModel.FormHandler {
                override fun onSubmit(event: StateEvent) { events += event }
                // This is a no-op, because none of these tests changes the language.
                override fun changeLanguage(request: LanguageChangeRequest, callback: (LanguageChangeResult) -> Unit) {}
            }
        }
        // The cast fails if the "EmailForm" key stops producing an EmailFragment.
        val dialog = ChatForm.create("EmailForm") as EmailFragment
        dialog.show(activity.supportFragmentManager, "email")
        // show commits asynchronously, so idling the main looper runs the commit and requireView
        // works once this returns.
        idle()
        return dialog
    }

    /**
     * Runs every task queued on the paused main looper, including fragment transactions and
     * dismissals.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun submitsAValidAddressAccepted() {
        // The EmailMessage and Submit branding keys override the label text and the ok-button
        // text.
        val dialog = show(EmailData(mapOf(EmailData.EmailMessage to "Send the transcript to", EmailData.Submit to "Send"), activity))
        val root = dialog.requireView()
        assertEquals("Send the transcript to", root.requireViewById<TextView>(R.id.email_label).text.toString())
        assertEquals("Send", root.requireViewById<Button>(R.id.ok_btn).text.toString())

        root.requireViewById<EditText>(R.id.email_edit).setText("ann@example.com")
        root.requireViewById<Button>(R.id.ok_btn).performClick()
        idle()
        // A valid address yields exactly one "accepted" event, and its form carries the typed text
        // under the "email" field.
        assertEquals(listOf("accepted"), events.map { it.state })
        assertEquals("ann@example.com", events[0].form!!.getFormField("email")!!.value)
        // The null lookup by tag shows that the dialog dismissed itself after submitting.
        assertNull(activity.supportFragmentManager.findFragmentByTag("email"))
    }

    @Test
    fun withoutBrandingsDefaultsShowAndAnInvalidAddressShowsTheErrorAndStaysAndCancelReportsCanceled() {
        // With an empty branding map, the label and the ok button fall back to string resources.
        val dialog = show(EmailData(emptyMap(), activity))
        val root = dialog.requireView()
        assertEquals(activity.getString(R.string.api_chat_email), root.requireViewById<TextView>(R.id.email_label).text.toString())
        assertEquals(activity.getString(R.string.api_generic_ok), root.requireViewById<Button>(R.id.ok_btn).text.toString())
        val edit = root.requireViewById<EditText>(R.id.email_edit)
        // An address with nothing after the at sign fails validation. The field shows the error
        // resource, no event is sent and the dialog stays added.
        edit.setText("ann@")
        root.requireViewById<Button>(R.id.ok_btn).performClick()
        idle()
        assertEquals(activity.getString(R.string.api_email_error), edit.error.toString())
        assertTrue(events.isEmpty())
        assertTrue(dialog.isAdded)

        // Cancelling after a failed attempt still reports exactly one "canceled" event and removes
        // the dialog.
        dialog.requireView().requireViewById<Button>(R.id.cancel_btn).performClick()
        idle()
        assertEquals(listOf("canceled"), events.map { it.state })
        assertNull(activity.supportFragmentManager.findFragmentByTag("email"))
    }

    @Test
    fun backOrATouchOutsideReportsCanceled() {
        // Cancelling the underlying Dialog is the path taken by back or by a touch outside, and it
        // also reports "canceled".
        show(EmailData(emptyMap(), activity)).dialog!!.cancel()
        idle()
        assertEquals(listOf("canceled"), events.map { it.state })
    }
}
