/*
 * Lets the host supply its own text for the UI's string ids.
 */
package com.welrolix.convesationui.structure

/**
 * Supplies the text for a string id, formatted with the given arguments.
 */
interface CustomStringProvider {
    fun provide(id: String, vararg formatArgs: String): String
}
