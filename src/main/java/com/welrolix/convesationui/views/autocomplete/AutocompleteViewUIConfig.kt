package com.welrolix.convesationui.views.autocomplete

/**
 * The look of an AutocompleteView. The chat input extends it with its own settings.
 */
open class AutocompleteViewUIConfig
