package com.welrolix.nanoengine.model.conversation.statement

/**
 * What the user sent from the chat input, and how it was given.
 */
class UserInput @JvmOverloads constructor(val text: String, val inputMethod: InputMethod = InputMethod.manuallyTyped)
