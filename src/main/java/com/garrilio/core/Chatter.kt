package com.garrilio.core

/**
 * A chat participant (usually an operator) as shown to the visitor.
 */
class Chatter(var name: String? = null, var role: String? = null, var avatar: String? = null)
