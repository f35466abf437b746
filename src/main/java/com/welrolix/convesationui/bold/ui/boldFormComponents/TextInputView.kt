/*
 * Shows one text form field as a vertical LinearLayout holding a text input layout, an edit field
 * and an optional extra heading, and gives its trimmed text and validity through the overridden
 * form-component members. Most setup waits until the view is attached: onAttachedToWindow adds a
 * focus listener that passes the container's focus to the edit field. It then fills the value,
 * hint, keyboard type and styling from the FormField and the optional FormConfiguration. validate
 * checks for blank, required and Email or Phone format, and any failure goes through onError,
 * which focuses the field and sets its error text.
 */
package com.welrolix.convesationui.bold.ui.boldFormComponents

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.garrilio.bold.boldchat.visitor.api.FormField
import com.garrilio.bold.boldchat.visitor.api.FormFieldType
import com.welrolix.convesationui.R
import com.welrolix.convesationui.bold.ui.FormConfiguration
import com.welrolix.convesationui.databinding.FormTextCmpBinding
import com.welrolix.sdkcore.utils.getStringResource
import com.welrolix.sdkcore.utils.isEmail
import com.welrolix.sdkcore.utils.isPhone

class TextInputView(
    context: Context,
    formField: FormField,
    formConfiguration: FormConfiguration?
) : BaseFormComponent<FormTextCmpBinding>(context, formField, formConfiguration) {


    init {
        // Layout params are only set when the caller gave none, so params from a parent stay as
        // they are.
        if (layoutParams == null)
            this.layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        setId(R.id.text_input_field)
        orientation = VERTICAL
        isFocusable = true
        isFocusableInTouchMode = true
    }


    override fun getViewBinding(): FormTextCmpBinding = FormTextCmpBinding.inflate(LayoutInflater.from(context),this)



    private fun data() = binding.bcFormTextField.text.toString().trim()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnFocusChangeListener(myFocusChangeListener)
        initializeLayout()
    }
    /**
     * Initialize configuration
     */
    private fun initializeLayout() {

        // A preset value is written only when it is non-empty and the layout exposes an edit text.
        formField.value?.takeIf { it.isNotEmpty() && binding.bcFormTextLayout.editText != null }
            ?.let { valueText ->
                binding.bcFormTextLayout.editText?.setText(valueText)
            }

        binding.bcFormTextLayout.hint = fieldLabel

        binding.bcFormTextField.apply {
            // Multi-line fields keep the default input type, and only single-line fields get an
            // Email or Phone keyboard.
            if (!formField.isMultiLine) {
                setSingleLine(true)
                setKeyboardInputType()
            }
        }

        // clear the field's own background
        binding.bcFormTextField.background = ColorDrawable(Color.TRANSPARENT)

        formField.additionalHeading?.takeIf { it.isNotEmpty() }
            ?.let {
                binding.additionalHeading.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }

        applyConfiguration()
    }


    /**
     * The container is focusable, so without this listener focus from the focus chain would stop
     * on the container and not reach the edit field.
     */
    private val myFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            //If we are gaining focus then we re-request the focus for the child EditText
            // This step is required because if we don't do this, the focus will still be
            // on the parent instead of the editText
            binding.bcFormTextField.requestFocus()
        }
    }

    override fun onError(errorType: String) {
        binding.bcFormTextField.requestFocus()
        // "requiredField" picks the required message, and any other string, such as
        // "generalError", shows the field's own validation message.
        when (errorType) {
            "requiredField" ->
                binding.bcFormTextField.error = requiredText
            else ->{
                binding.bcFormTextField.error = getFieldValidationError()
            }
        }
    }

    private fun getFieldValidationError() : String {
        // A Phone field with no validationError shows api_phone_error, and any other type with
        // none shows api_validation_error.
        return formField.validationError ?: context.getStringResource(
            if (formField.type == FormFieldType.Phone) {
                R.string.api_phone_error
            } else {
                R.string.api_validation_error
            }
        ).toString()
    }

    override fun getData() = data()


    override fun validate(): Boolean {

        val data = data()

        // A blank optional field passes with no format check, while a blank required field fails
        // with the required message.
        if (data.isBlank()) {
            when (formField.isRequired) {
                true -> {
                    onError("requiredField")
                    return false
                }
                else -> return true
            }

        }
        binding.bcFormTextField.apply {

            // The result is kept in isValid, so an Email value "abc" fails isEmail and leads to
            // onError("generalError").
            isValid = when (formField.type) {
                FormFieldType.Email -> isEmail(data)
                FormFieldType.Phone -> isPhone(data)
                else -> true
            }

        }
        if (!isValid)
            onError("generalError")

        return isValid
    }

    private fun setKeyboardInputType() {
        binding.bcFormTextField.inputType = when (formField.type) {
            FormFieldType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            FormFieldType.Phone -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    fun setImeOptions(options: Int) {
        binding.bcFormTextField.imeOptions = options
    }


    private fun applyConfiguration() {
        if (this.layoutParams == null)
            this.layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        formConfiguration?.apply {
            fieldBackground?.let { backgroundDrawable -> background = backgroundDrawable }
            fieldHintStyleRes?.let {
                binding.bcFormTextLayout.setHintTextAppearance(it)
            }
            // Size, color and font go to both the edit field and the extra heading, so both keep
            // the same text style.
            fieldMainTextStyle.apply {
                size?.toFloat()?.let { fontSize ->
                    binding.bcFormTextField.textSize = fontSize
                    binding.additionalHeading.textSize = fontSize
                }
                color?.let { color ->
                    binding.bcFormTextField.setTextColor(color)
                    binding.additionalHeading.setTextColor(color)
                }
                font?.let { font ->
                    binding.bcFormTextField.typeface = font
                    binding.additionalHeading.typeface = font
                }
            }
        }
    }

    /**
     * The next-focus id is copied onto the edit field, so the keyboard's next action moves from
     * one edit field to the next.
     */
    override fun setNextFocusDownId(nextFocusDownId: Int) {
        super.setNextFocusDownId(nextFocusDownId)
        binding.bcFormTextField.nextFocusDownId = nextFocusDownId

    }

    override fun setNextFocusForwardId(nextFocusForwardId: Int) {
        super.setNextFocusForwardId(nextFocusForwardId)
        binding.bcFormTextField.nextFocusForwardId = nextFocusForwardId
    }

    /**
     * The getters read from the edit field, which holds the ids set by the overrides above.
     */
    override fun getNextFocusDownId() = binding.bcFormTextField.nextFocusDownId

    override fun getNextFocusForwardId() = binding.bcFormTextField.nextFocusForwardId

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This removes the listener added in onAttachedToWindow, and the next attach adds it
        // again.
        super.setOnFocusChangeListener(null)
    }
}
