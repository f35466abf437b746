/*
 * Describes the content the article screen shows and adapts a statement response to it.
 * ChanneledResponse reads title and body from the response on every access instead of copying
 * them. Its channels are fixed when it is constructed.
 */
package com.welrolix.convesationui.fragments

import com.welrolix.nanoengine.model.ChannelsList
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse

/**
 * What the article screen shows: a title, an HTML body and the channels offered below it.
 */
interface Article {
    val title: String?
    val body: String?
    val channels: ChannelsList?
}

/**
 * A statement response shown as an article: its title, its text as the body, and the given
 * channels (none by default).
 */
class ChanneledResponse(private val response: StatementResponse, override val channels: ChannelsList? = null) : Article {
    override val title: String?
        get() = response.title
    override val body: String?
        get() = response.text
}
