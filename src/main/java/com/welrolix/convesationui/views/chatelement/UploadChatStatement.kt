package com.welrolix.convesationui.views.chatelement

import com.welrolix.nanoengine.model.conversation.statement.OutgoingStatement

/**
 * A file the user sends, its text naming the file.
 */
class UploadChatStatement @JvmOverloads constructor(text: String? = null) : OutgoingStatement(text)
