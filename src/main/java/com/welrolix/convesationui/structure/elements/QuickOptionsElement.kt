package com.welrolix.convesationui.structure.elements

import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.utils.SystemUtil
import java.util.UUID

/**
 * Options offered on their own, after the statement they belong to (type 8, restored as a plain
 * ContentChatElement). It has an id and a time of its own.
 */
class QuickOptionsElement(val quickOptions: List<QuickOption>, statement: ChatStatement) :
        ContentChatElement(8, UUID.randomUUID().toString(), SystemUtil.generateTimestamp(), 0, statement)
