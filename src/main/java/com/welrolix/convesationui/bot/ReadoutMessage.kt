package com.welrolix.convesationui.bot

/**
 * The text to read out for a statement.
 */
class ReadoutMessage(var text: String)
