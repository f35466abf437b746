/*
 * Base content holding text, a timestamp and a message id, all defaulted at construction, plus a
 * mutable error slot that subclasses and messages write into.
 */
package com.garrilio.async.core

import com.welrolix.sdkcore.utils.SystemUtil

open class Content protected constructor(var text: String? = null,
                                         val timestamp: Long = SystemUtil.generateTimestamp(),
                                         var messageId: String? = generateMessageId()) {
    var error: String? = null

    /**
     * Leaves out messageId and error; subclasses append their own fields.
     */
    override fun toString(): String {
        return "Content: [text:$text],[timestamp:$timestamp]"
    }
}
