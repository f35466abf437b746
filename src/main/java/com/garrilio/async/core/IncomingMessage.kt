/*
 * Incoming message whose content defaults to an empty IncomingContent. Its id prefers the
 * content's messageId, and its error is read from and written to the content.
 */
package com.garrilio.async.core

class IncomingMessage(type: MessageType = MessageType("Unknown"), content: IncomingContent? = null): Message<IncomingContent>(type, _content = content) {
    /**
     * Falls back to "0", since this constructor never passes an id, when the content's messageId
     * is null.
     */
    override val id: String
        get() = content.messageId ?: super.id

    protected override fun defaultContent() = IncomingContent()

    var error: String?
        get() = _content?.error
        set(value) {
            // Content returns a new default on every read without storing it, so without this the
            // error would be written to a discarded object.
            if (_content == null) _content = defaultContent()
            content.error = value
        }

    var responseTo: String? = null
    var finisher: String? = null

    var targetTopic: String? = null
        set(value) {
            // For example, "/topic/abc" is stored as "abc"; values without that prefix are kept as
            // they are.
            field = value?.removePrefix("/topic/")
        }

    override fun equals(other: Any?): Boolean
            = if (other !is IncomingMessage) false else type == other.type && content == other.content

    override fun toString(): String {
        return "Message:[type:$type],[id:$id],[responseTo:$responseTo],"+
               "[targetTopic:$targetTopic],[error:$error],[content:$content]"
    }
}
