/*
 * Receives the input's errors; by default they are ignored.
 */
package com.welrolix.convesationui.views.autocomplete

import com.welrolix.sdkcore.utils.NRError

/**
 * Gets the errors of the autocomplete input.
 */
interface AutocompleteListener {
    fun onError(error: NRError) {}
}
