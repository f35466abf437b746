package com.welrolix.convesationui.bold.ui

import com.garrilio.bold.boldchat.visitor.api.FormFieldOption

/**
 * A selection made in a field, with the option it replaces. onVerified(accepted, error) answers it:
 * accepted keeps the selection; a refusal with an error reverts to prevOption.
 */
class SelectionSpec(val fieldKey: String,
                    val selectedOption: FormFieldOption,
                    val prevOption: FormFieldOption?,
                    val onVerified: (Boolean, String?) -> Unit)
