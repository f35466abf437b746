/*
 * All three callbacks are empty and take nullable text, so a subclass that overrides one must
 * handle a null text.
 */
package com.welrolix.convesationui.views.autocomplete

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing, so a watcher overrides only the calls it needs.
 */
open class DefaultTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
