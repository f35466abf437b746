package com.garrilio.bold.boldchat.core

/**
 * A request to show the chat in language; formData is the form to translate, if one is open.
 */
open class LanguageChangeRequest(val language: String, val formData: FormData?)
