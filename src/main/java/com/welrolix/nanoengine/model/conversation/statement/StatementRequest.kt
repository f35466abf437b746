package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.sdkcore.model.StatementScope
import com.welrolix.sdkcore.utils.SystemUtil

/**
 * A request to the bot: the user's question as text.
 */
open class StatementRequest(text: String? = null, timestamp: Long = SystemUtil.generateTimestamp(),
                            scope: StatementScope = StatementScope.NanoBotScope) :
        OutgoingStatement(text, timestamp, scope)
