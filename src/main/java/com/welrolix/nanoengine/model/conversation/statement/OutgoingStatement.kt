package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.SystemUtil

/**
 * A statement the user sends; its element shows whether it was sent.
 */
open class OutgoingStatement(text: String? = null, timestamp: Long = SystemUtil.generateTimestamp(),
                             scope: StatementScope = StatementScope.NanoBotScope) :
        ChatStatement(text, timestamp, scope)
