/*
 * Shows a chat form whose fields come from FormData held in a ChatFormViewModel scoped to the
 * activity. build reads the current data, creates a FormFieldsAdapter from it, and then observes
 * later data updates, which updateForm applies by rebuilding the field views. The submit button
 * asks the adapter to validate, then sends an "accepted" StateEvent and pops the back stack.
 * Language changes are verified through the view model while a progress view is shown. onStop
 * sends "canceled" when the form closes without a submission.
 */
package com.welrolix.convesationui.bold.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.garrilio.bold.boldchat.core.FormData
import com.garrilio.core.StateEvent
import com.welrolix.convesationui.R
import com.welrolix.convesationui.databinding.BoldFormBinding
import com.welrolix.convesationui.fragments.BoundFragment
import com.welrolix.sdkcore.utils.TextTagHandler.Companion.getSpannedHtml
import com.welrolix.sdkcore.utils.hideKeyboard

class ChatForm: BoundFragment<BoldFormBinding>(), FormPresenter {

    /**
     * The view model is scoped to the activity, so it is shared with EmailFragment and any other
     * fragment of that activity; activity!! throws if this is first read while detached.
     */
    private val formViewModel: ChatFormViewModel by lazy { ViewModelProviders.of(activity!!).get(ChatFormViewModel::class.java) }

    private lateinit var formFieldsAdapter: FormFieldsAdapter
    /**
     * Set in submit before the accepted event is sent, so the onStop that follows the back-stack
     * pop does not also send "canceled".
     */
    private var isSubmitted = false

    companion object {
        @JvmStatic
        fun create(formType: String): Fragment = if (formType == "EmailForm") {
            EmailFragment()
        } else ChatForm()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): BoldFormBinding {
        return BoldFormBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        build()
    }

    private fun updateForm(data: FormData) {
        context?.let { context ->
            // A form shown before its data has no adapter yet: the first data sets it up as build
            // does.
            if (!::formFieldsAdapter.isInitialized) {
                formFieldsAdapter = FormFieldsAdapter(data = data, context = context)
                formFieldsAdapter.frmConfiguration = formViewModel.getConfiguration() ?: FormConfiguration(context)
                setListeners()
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else formFieldsAdapter.saveFilledValues()
            // Cleared so that createFields does not add the new fields after the old ones.
            binding.formFieldsContainer.removeAllViews()
            initBrandedFields(context, data)
        }
    }

    override fun build() {
        // When there is no data yet, no adapter is made here; the first observed update creates it
        // in updateForm.
        val data = formViewModel.getData()

        data?.let {
            context?.let { context ->
                val adapter = FormFieldsAdapter(data = data, context = context)
                adapter.frmConfiguration = formViewModel.getConfiguration() ?: FormConfiguration(context)
                formFieldsAdapter = adapter

                setListeners()
                initBrandedFields(context, data)
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }

        // This fragment is passed as the owner of the observer; null updates are ignored.
        formViewModel.observeFormData(this, Observer<FormData> { data ->
            Log.i("ChatForm", "Got form data update")
            data?.let { updateForm(data) }
        })
    }

    private val selectionListener = object : SelectionListener {

        override fun onSelectedOption(selectionSpec: SelectionSpec) {
            when(selectionSpec.fieldKey) {
                "language" -> handleLanguageSelection(selectionSpec)
            }
        }
    }

    private fun handleLanguageSelection(selectionSpec: SelectionSpec) {

        // only a change from a previously selected language gets verified
        selectionSpec.selectedOption.value.takeIf { selectionSpec.prevOption != null && it != (selectionSpec.prevOption?.value) }?.let { selectedValue ->
            binding.inProgress.visibility = View.VISIBLE
            // The callback hides the spinner and hands the verification result back to the
            // selection so it can react to failure.
            formViewModel.onLanguageChanged(language = selectedValue to { success, errorMessage ->
                binding.inProgress.visibility = View.GONE
                selectionSpec.onVerified(success, errorMessage)
            })
        }
    }


    private fun setListeners() {
        with(binding.formSubmitButton){
            // The keyboard is hidden when focus moves to the submit button.
            onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus)
                        context?.hideKeyboard(view)
                }
            }

            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Nothing is submitted while the adapter reports invalid fields.
                    if (formFieldsAdapter.validate()) {
                        submit()
                    }
                }
            })
        }

        // Needs formFieldsAdapter to be set; both callers assign it before calling this method.
        formFieldsAdapter.setOptionSelectionListener(selectionListener)

    }

    private fun initBrandedFields(context: Context, formData: FormData) {

        // The title is shown only for a non-empty intro and more than one field; with one field or
        // null fields, (size ?: 0) > 1 is false and the title stays empty.
        val title = formData.introMessage?.takeIf {
            it.isNotEmpty() && formData.fields?.size ?: 0 > 1
        }

        binding.formTitle.text = title?.getSpannedHtml() ?: ""
        binding.formSubmitButton.apply {
            text = formData.submitButton
        }

        // Field views are created into the cleared container, with the submit button's id passed
        // as rightViewId.
        formFieldsAdapter.createFields(
            context = context,
            parentLayout = binding.formFieldsContainer,
            rightViewId = R.id.form_submit_button
        )
    }

    override fun submit() {
        val data = formViewModel.getData()

        data?.let { formData ->

            formData.chatForm?.let { updatedForm ->
                isSubmitted = true
                // The form is sent as it is held in the view model; values are not read from the
                // views here.
                formViewModel.onSubmitForm(StateEvent(state = "accepted", form = updatedForm))
                fragmentManager?.popBackStack()
            }
        } ?: Log.e("ChatForm", ">>> Something went wrong, form submission can't be done.")
    }

    override fun onStop() {
        // Only a real close counts; a stop caused by going to the background leaves the form open
        // and sends nothing.
        val isFormClosing = isRemoving || activity?.isFinishing == true
        if (isFormClosing) {
            if (!isSubmitted) {
                formViewModel.onSubmitForm(StateEvent(state = "canceled"))
            }

            // Restores ADJUST_RESIZE, undoing the ADJUST_PAN set when the adapter was created.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        super.onStop()
    }
}
