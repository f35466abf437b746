package com.welrolix.nanoengine.model.conversation.statement

/**
 * What the user sent from the chat input.
 */
class UserInput
