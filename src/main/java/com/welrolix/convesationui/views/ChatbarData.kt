/*
 * A mutable holder of the chat bar's content that can be updated in parts through merge.
 */
package com.welrolix.convesationui.views

import android.graphics.drawable.Drawable

/**
 * What the chat bar shows and does: the agent's text and avatar, the end chat text and action, and
 * the transcript action.
 */
class ChatbarData(var agentText: String? = null, var agentDrawable: Drawable? = null,
                  var endChatText: String? = null, var onEndChat: (() -> Unit)? = null,
                  var onUserTranscript: (() -> Unit)? = null) {

    /**
     * Takes the non-null fields of other; its null fields keep the values held here.
     */
    fun merge(other: ChatbarData) {
        // A null in other never clears a field. Example: merging ChatbarData(agentText = "A")
        // changes only agentText and keeps both actions.
        other.agentText?.let { agentText = it }
        other.agentDrawable?.let { agentDrawable = it }
        other.endChatText?.let { endChatText = it }
        other.onEndChat?.let { onEndChat = it }
        other.onUserTranscript?.let { onUserTranscript = it }
    }
}
