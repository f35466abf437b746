/*
 * Shows a form field's options in a spinner whose position 0 is a placeholder row, so every
 * spinner position maps to option index position minus OptionsDeltaPosition. Attaching to a window
 * wires the focus handling, builds the adapter and preselects the field's current value or its
 * default option. Detaching removes those listeners again. A pick that differs from
 * formField.value is sent to selectionChangeListener as a SelectionSpec. Its callback either
 * commits the value or, when it gives a message, rolls the spinner back to the previous position.
 */
package com.welrolix.convesationui.bold.ui.boldFormComponents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldOption
import com.welrolix.convesationui.R
import com.welrolix.convesationui.bold.ui.FormConfiguration
import com.welrolix.convesationui.bold.ui.SelectionListener
import com.welrolix.convesationui.bold.ui.SelectionSpec
import com.welrolix.convesationui.databinding.FormSelectCmpBinding
import com.welrolix.sdkcore.utils.hideKeyboard

class SelectionView(context: Context,
                    formField: FormField,
                    formConfiguration: FormConfiguration?) : BaseFormComponent<FormSelectCmpBinding>(context, formField, formConfiguration) {

    /**
     * Holds a spinner position, not an option index: 0 is the placeholder, and a rejected pick
     * sets it to -1.
     */
    private var selectedPosition = 0
    var options: List<FormFieldOption>? = null
    var selectionChangeListener: SelectionListener? = null


    init {

        // Default params are applied only when the caller supplied none.
        if (layoutParams == null) {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    val pad = context.resources.getDimensionPixelSize(R.dimen.form_selection_cmp_padding)
                    // Margins go on the right and bottom edges only.
                    setMargins(0,0, pad, pad)
                }
        }

        id = R.id.selection_field
        orientation = VERTICAL

        // Being focusable lets next-focus navigation land here, which fires myFocusChangeListener
        // and opens the dropdown.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun getViewBinding(): FormSelectCmpBinding {
        return FormSelectCmpBinding.inflate(LayoutInflater.from(context), this)
    }


    /**
     * Registered on both this view and the spinner, so focus reaching either one opens the popup.
     */
    private val myFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            binding.bcFormSelectSpinner.performClick()
        }
    }

    private fun data(): String?{
        // Example: position 3 reads options[2], position 0 gives index -1 and position -1 gives
        // -2, and getOrNull turns both of those into null.
        return options?.getOrNull(selectedPosition - OptionsDeltaPosition)?.value
    }

    override fun onError(errorType: String) {
        binding.selectionErrorTextView.apply {
            // Only the "requiredField" key is swapped for requiredText; any other string is shown
            // as given.
            text = if (errorType == "requiredField") {
                requiredText
            } else errorType

            visibility = VISIBLE
        }
    }

    override fun getData(): String? {
        return data()
    }

    override fun validate(): Boolean {
        // Optional fields always pass, while required ones need a non-empty value at the current
        // position.
        isValid = if (formField.isRequired) {
            !data().isNullOrEmpty()
        } else true

        if (isValid) {
            binding.selectionErrorTextView.visibility = GONE
        } else {
            onError("requiredField")
        }

        return isValid
    }

    override fun setNextFocusDownId(nextFocusDownId: Int) {
        super.setNextFocusDownId(nextFocusDownId)
        // Keeps keyboard navigation from the inner spinner in the same order as this view.
        binding.bcFormSelectSpinner.nextFocusDownId = nextFocusDownId
    }

    override fun setNextFocusForwardId(nextFocusForwardId: Int) {
        super.setNextFocusForwardId(nextFocusForwardId)
        binding.bcFormSelectSpinner.nextFocusForwardId = nextFocusForwardId
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Clearing focus when the window regains it lets a later focus arrival fire the listener
        // and reopen the dropdown.
        if (hasWindowFocus) {
            context.hideKeyboard(this)
            clearFocus()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so the listener is live only while
        // attached.
        super.setOnFocusChangeListener(myFocusChangeListener)
        initSpinner()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        super.setOnFocusChangeListener(null)
        // The item listener is created again by initSpinner on the next attach.
        binding.bcFormSelectSpinner.onItemSelectedListener = null
    }

    private fun initSpinner() {
        val label = fieldLabel
        initSelectionLabelView(label)

        binding.bcFormSelectSpinner.apply {

            onFocusChangeListener = myFocusChangeListener

            // With no options the method returns before the adapter and item listener are set, but
            // the label is already configured.
            options = formField.options
            if (options == null) return

            formConfiguration?.selectionDropdownBackground?.also {
                setPopupBackgroundDrawable(it)
            }

            adapter = SelectAdapter(formField,
                label,
                formConfiguration,
                context)

            // Tries the option matching formField.value first, then defaultOption, and otherwise
            // leaves the placeholder selected. For example, a value matching options[1] gives
            // index 1.
            val initialPosition = formField.value?.let{ value ->
                formField.options.indexOfFirst { op -> op.value == value }

            }.takeIf { it != -1 } ?: formField.defaultOption?.let{
                formField.options.indexOf(it).takeIf { it > -1 }
            }

            initialPosition?.also {
                // Shifts the index by one past the placeholder, so index 1 becomes spinner
                // position 2.
                setSelection(it + 1)
            }

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The old position is kept so notifySelection can report it and roll back to
                    // it.
                    val lastSelectedPos = selectedPosition
                    selectedPosition = position

                    if (position > 0){
                        binding.bcFormSelectionLabel.visibility = View.VISIBLE

                        formField.options[position - OptionsDeltaPosition].also { option ->
                            if (formField.value != option.value){
                                notifySelection(option, lastSelectedPos)
                            }
                        }
                    } else {
                        binding.bcFormSelectionLabel.visibility = View.GONE
                    }

                    binding.selectionErrorTextView.visibility = GONE
                    // Drops focus after each pick so the next focus arrival opens the dropdown
                    // again.
                    this@SelectionView.clearFocus()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    private fun notifySelection(formFieldOption: FormFieldOption, prevPosition: Int) {

        // No previous option exists when the earlier position was the placeholder or -1.
        val prevSelectedOption = if (prevPosition > 0){
            formField.options[prevPosition - OptionsDeltaPosition]
        } else null

        selectionChangeListener?.onSelectedOption(
            SelectionSpec(formField.key,
                formFieldOption,
                prevSelectedOption
            ) { accepted, errorMessage ->
                if (accepted){
                    // formField.value changes only when the listener accepts. A rejection without
                    // a message leaves the spinner on the new position and the value unchanged.
                    formField.value = formFieldOption.value
                } else if (errorMessage != null){
                    // Until the spinner re-selects prevPosition, data() returns null.
                    selectedPosition = -1
                    binding.bcFormSelectSpinner.setSelection(prevPosition)
                }
        })
    }

    private fun initSelectionLabelView(label: String) {
        (if (label.isNotEmpty()) binding.bcFormSelectionLabel else null)?.apply {

            text = label

            formConfiguration?.fieldMainTextStyle?.apply {

                size?.also { setTextSize(it.toFloat()) }
                font?.also { typeface = it }
                color?.also { setTextColor(it) }
            }
        }
    }

    companion object {
       // spinner position 0 is not an option; options start at position 1
       const val OptionsDeltaPosition = 1
    }

}
