/*
 * Server-sent content that adds agent details, nested messages and a start status to Content. The
 * status is held to three string constants, and two contents match by message id alone.
 */
package com.garrilio.async.core

import androidx.annotation.StringDef
import com.welrolix.sdkcore.utils.SystemUtil

class IncomingContent(text: String? = null,
                      timestamp: Long = SystemUtil.generateTimestamp(),
                      messageId: String = generateMessageId()): Content(text, timestamp, messageId) {


    companion object {
        const val Unknown = "unknown"
        const val ChatOpen = "chatwithagent"
        const val ChatClosed = "closed"

        /**
         * SOURCE retention means only lint checks this set; at runtime status can hold any string.
         */
        @StringDef(Unknown, ChatOpen, ChatClosed)
        @Retention(AnnotationRetention.SOURCE)
        annotation class StartAckStatus
    }

    var agentName: String? = null
    var agentThumbnailUrl: String? = null
    /**
     * Nested entries are IncomingContent too, so toString recurses through them.
     */
    var messages: ArrayList<IncomingContent>? = null
    @StartAckStatus
    var status: String = Unknown

    override fun toString(): String {
        return  "${super.toString()},[messageId:$messageId]," +
                "[agentName:$agentName],[agentThumbnailUrl:$agentThumbnailUrl]," +
                " [messages:${messages?.joinToString { it.toString() }}]"
    }

    /**
     * Compares only messageId, so two contents with different text but the same id are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is IncomingContent) {
            false
        } else {
            this.messageId == other.messageId
        }
    }
}
