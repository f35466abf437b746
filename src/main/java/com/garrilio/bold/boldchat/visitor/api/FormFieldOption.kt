package com.garrilio.bold.boldchat.visitor.api

/**
 * One choice of a selection field: the value submitted, and its name with the branding key that
 * translates it.
 */
class FormFieldOption(val value: String, var name: String? = null, val nameBrandingKey: String? = null)
