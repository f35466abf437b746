/*
 * Base of every chat message: its text, timestamp, scope and an id.
 */
package com.welrolix.sdkcore.model

import com.welrolix.sdkcore.utils.SystemUtil
import java.util.UUID

/**
 * A message of the conversation: its text, when it was made and the chat (scope) it belongs to.
 * The id is kept by every element made of this statement, so an element made again from it (e.g.
 * for a status update) names the same element.
 */
open class ChatStatement @JvmOverloads constructor(
        var text: String? = null,
        var timestamp: Long = SystemUtil.generateTimestamp(),
        var scope: StatementScope = StatementScope.NanoBotScope) {

    /**
     * A fresh random UUID for each instance; as a var, it can be set to keep an earlier element's
     * id.
     */
    var id: String = UUID.randomUUID().toString()
}
