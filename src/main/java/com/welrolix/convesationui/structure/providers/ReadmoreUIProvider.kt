package com.welrolix.convesationui.structure.providers

/**
 * The look of an incoming bubble's readmore control, handed to the content view that shows it.
 */
interface ReadmoreUIProvider
