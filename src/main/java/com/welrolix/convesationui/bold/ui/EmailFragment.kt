/*
 * A frameless dialog that collects an email address for the "EmailForm" type. It reads its label
 * and button texts from the FormData of the activity-scoped ChatFormViewModel. OK validates the
 * input, writes it into the form's "email" field, sends an "accepted" StateEvent and dismisses the
 * dialog. The cancel button, back and touches outside the dialog all send "canceled". The view
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.welrolix.convesationui.bold.ui

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.garrilio.core.StateEvent
import com.welrolix.convesationui.R
import com.welrolix.convesationui.databinding.EmailFragmentBinding
import com.welrolix.sdkcore.utils.isEmail

/**
 * Used as the log tag for failed submissions.
 */
private const val EMAIL_FORM = "EmailForm"
class EmailFragment :  DialogFragment(), FormPresenter{

    private var _binding: EmailFragmentBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private val formViewModel: ChatFormViewModel by lazy { ViewModelProviders.of(activity!!).get(ChatFormViewModel::class.java) }



    override fun onStart() {
        super.onStart()
        // Applied on start, when the dialog window exists.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AlertDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EmailFragmentBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        build()
    }

    override fun build() {
        with(binding){
            emailLabel.apply {
                text = formViewModel.getData()?.introMessage
            }

            okBtn.apply {
                text = formViewModel.getData()?.submitButton
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        submit()
                    }
                })
            }

            cancelBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    cancel()
                }
            })

            // Focus starts in the email field.
            emailEdit.requestFocus()
        }

    }

    private fun cancel() {
        formViewModel.onSubmitForm(StateEvent(state = "canceled"))
        // dismiss() does not trigger onCancel, so the button sends "canceled" only once.
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back or a touch outside cancels the dialog, reported as the cancel button does.
        super.onCancel(dialog)
        formViewModel.onSubmitForm(StateEvent(state = "canceled"))
    }

    override fun submit() {
        // The error log runs when getData() or chatForm is null.
        formViewModel.getData()?.let { formData ->
            formData.chatForm?.let { updatedForm ->

                validate()?.let { email ->
                    updatedForm.getFormField("email")?.value = email
                    // If the form has no "email" field, the accepted form is still sent without
                    // the address.
                    formViewModel.onSubmitForm(StateEvent(state = "accepted", form = updatedForm))
                    dismiss()
                }
            }
        } ?: Log.e(EMAIL_FORM, ">>> Something went wrong, form submission can't be done.")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun validate(): String? {
        // Returns the text if it passes isEmail; otherwise it shows the form's "api#email#error"
        // string on the field and returns null, so submit sends nothing.
        val email = binding.emailEdit.text.toString()

        return email.takeIf { it.isEmail() } ?: run {
            binding.emailEdit.error = formViewModel.getData()?.getString("api#email#error")
            null
        }
    }


}
