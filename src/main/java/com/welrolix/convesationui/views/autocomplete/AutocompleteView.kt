/*
 * A horizontal layout that builds its field and an inputViews row in code. It feeds suggestions
 * from a provider to the field only while autocomplete is on. The provider and the enabled flag
 * are stored apart. Both setAutocomplete and the flag's setter re-attach the adapter, so either
 * may be set first.
 */
package com.welrolix.convesationui.views.autocomplete

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

/**
 * A text field that suggests completions from its autocomplete provider while autocomplete is
 * enabled, with a row beside it (inputViews) for the views a subclass adds.
 */
open class AutocompleteView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : LinearLayout(context, attr, defStyleAttr) {

    val binding = AutocompleteViewBinding(this)

    open var listener: AutocompleteListener? = null

    open var uiConfig = AutocompleteViewUIConfig()

    private var autocompleteProvider: ArrayAdapter<*>? = null

    /**
     * The provider's suggestions are shown only while this is on.
     */
    var isAutocompleteEnabled = false
        set(value) {
            field = value
            // When autocomplete is off, the field gets a null adapter, so no suggestions show
            // while the provider stays stored.
            binding.bAutocomplete.setAdapter(autocompleteProvider?.takeIf { value })
        }

    var text: CharSequence
        get() = binding.bAutocomplete.text
        set(value) = binding.bAutocomplete.setText(value)

    /**
     * Sets the text with the cursor at its end.
     */
    fun setText(text: String) {
        this.text = text
        // Puts the cursor after the last character, e.g. at 2 for "hi".
        binding.bAutocomplete.setSelection(text.length)
    }

    fun setAutocomplete(provider: ArrayAdapter<*>?) {
        autocompleteProvider = provider
        // Re-runs the setter so the new provider is attached only if autocomplete is on.
        isAutocompleteEnabled = isAutocompleteEnabled
    }

    open fun updateUI() {}

    open fun clear() {
        // Dropping the provider also detaches it from the field.
        setAutocomplete(null)
    }

    /**
     * The views of an AutocompleteView, made in code: the field and the inputViews row after it.
     */
    class AutocompleteViewBinding(private val root: LinearLayout) : ViewBinding {
        val bAutocomplete = AutocompleteField(root.context)
        val inputViews = LinearLayout(root.context)

        init {
            // Zero width with weight 1 gives the field all the width the inputViews row leaves.
            root.addView(bAutocomplete, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(inputViews, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        override fun getRoot(): View = root
    }

    /**
     * A multi-line autocomplete field that holds the listener its errors go to.
     */
    class AutocompleteField(context: Context) : AutoCompleteTextView(context) {
        private var errorListener: AutocompleteListener? = null

        init {
            // Multi-line text, with each sentence starting in capitals.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        fun setErrorListener(listener: AutocompleteListener?) {
            errorListener = listener
        }
    }
}
