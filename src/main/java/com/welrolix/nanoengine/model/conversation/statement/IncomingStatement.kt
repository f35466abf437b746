package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.sdkcore.model.ChatStatement
import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.SystemUtil

/**
 * A statement that came to the user: from the bot or from a live agent.
 */
open class IncomingStatement(text: String? = null, timestamp: Long = SystemUtil.generateTimestamp(),
                             scope: StatementScope = StatementScope.NanoBotScope) :
        ChatStatement(text, timestamp, scope)
