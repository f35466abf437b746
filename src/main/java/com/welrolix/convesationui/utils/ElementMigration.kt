/*
 * Chat element listener that also receives replacement elements keyed by id and an optional
 * end-of-migration signal.
 */
package com.welrolix.convesationui.utils

import com.welrolix.convesationui.structure.elements.StorableChatElement
import com.welrolix.convesationui.structure.history.ChatElementListener

interface ElementMigration : ChatElementListener {

    fun onReplace(from:Int, migration: Map<String, StorableChatElement>)
    fun onDone() {}

}
